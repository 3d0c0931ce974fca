/*
 * Drives the main screen's export button under Robolectric and checks what each branch leaves
 * behind. confirmExport taps the floating button and then a named button in the newest dialog, and
 * every test calls it. For a VIP visitor the written spreadsheet is read back with JXL and
 * compared cell by cell with the list adapter's items. A non-VIP account is moved to the goods
 * list, and a VIP account with no followers gets a toast and no file.
 */
package com.ixtador.weixingzh;

import android.widget.ListView;

import com.ixtador.weixingzh.base.MyApplication;
import com.ixtador.weixingzh.model.AccountModel;
import com.ixtador.weixingzh.model.UserInfoModel;
import com.ixtador.weixingzh.util.FileUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ExportTest extends AppTestCase {

    /**
     * The button is searched in ShadowDialog.getLatestDialog, so the click on the floating button
     * has to open that dialog first.
     */
    private static void confirmExport(MainActivity main, String button) {
        click(main.findViewById(R.id.fab));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
    }

    @Test
    public void vipExportsTheShownGroupToXls() throws Exception {
        MainActivity main = visitor();
        confirmExport(main, "确定");

        File file = new File(FileUtil.getSDPath() + "/WeiXinGZH/GZHwxdemo8.xls");
        // The success toast names the written path, so matching it ties the message to this exact
        // file.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(file.getPath()));
        Sheet sheet = Workbook.getWorkbook(file).getSheet(0);
        assertEquals(11, sheet.getColumns());
        assertEquals("序号", sheet.getCell(0, 0).getContents());
        assertEquals("关注时间", sheet.getCell(10, 0).getContents());
        ListView list = (ListView) main.findViewById(R.id.lv_user_list);
        // Row 0 holds the headers, so there is one row more than the adapter has items.
        assertEquals(list.getAdapter().getCount() + 1, sheet.getRows());
        UserInfoModel last = (UserInfoModel) list.getAdapter().getItem(11);
        // Item i of the adapter lands in row i + 1 with serial i + 1, so item 11, the twelfth
        // follower, is row 12 with serial "12".
        assertEquals("12", sheet.getCell(0, 12).getContents());
        assertEquals(last.getNickName(), sheet.getCell(1, 12).getContents());
        assertEquals(last.getOpenId(), sheet.getCell(2, 12).getContents());
        // The group id is stored as text, so it is compared as String.valueOf of the int.
        assertEquals(String.valueOf(last.getGroupid()), sheet.getCell(9, 12).getContents());
        assertEquals(last.getSubsribeTime(), sheet.getCell(10, 12).getContents());
    }

    @Test
    public void nonVipIsSentToTheGoodsList() throws Exception {
        AccountModel account = new AccountModel();
        account.setAppId("wxfree0123456789");
        MyApplication.currentAccount = account;
        MainActivity main = launch(MainActivity.class);
        confirmExport(main, "开通会员");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof GoodsListFragment);
    }

    @Test
    public void emptyListSaysNoDataAndWritesNothing() throws Exception {
        AccountModel account = new AccountModel();
        account.setAppId("wxnone0123456789");
        account.setIsVIP(true);
        MyApplication.currentAccount = account;
        MainActivity main = launch(MainActivity.class);
        confirmExport(main, "确定");
        assertEquals("没有数据~", ShadowToast.getTextOfLatestToast());
        // With no followers the export stops at the toast, so no file exists for this account.
        assertFalse(new File(FileUtil.getSDPath() + "/WeiXinGZH/GZHwxnone0.xls").exists());
    }
}
