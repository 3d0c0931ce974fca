/*
 * Tests buying goods from the drawer's points item. The shared helper logs in with the first
 * account, opens the goods list and picks its second entry, and each test then presses the pay
 * button under a different payment answer. An unpaid order opens a detail screen reporting the
 * failure. A paid order makes the current account VIP in memory, in the local database and on
 * screen. A missing payment plugin leads to a dialog whose positive button starts a package
 * install.
 */
package com.ixtador.weixingzh;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import c.b.BP;

import com.ixtador.weixingzh.base.MyApplication;
import com.ixtador.weixingzh.db.AccountDBHelper;
import com.ixtador.weixingzh.util.ComUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsTest extends AppTestCase {

    /** Logs in, opens the goods list from the drawer and picks the second goods. */
    private MainActivity openGoodsAndPickSecond() throws Exception {
        MainActivity main = login(0);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.item_point, 0);
        idle();
        ListView goods = (ListView) main.findViewById(R.id.lv_goods_list);
        // Position 1 is the second goods, the same index the unpaid test reads from goods_array
        // for the name shown on the detail screen.
        goods.performItemClick(goods.getChildAt(1), 1, 1);
        idle();
        return main;
    }

    @Test
    public void unpaidAlipayOrderOpensTheDetailWithItsFailure() throws Exception {
        MainActivity main = openGoodsAndPickSecond();
        click(main.findViewById(R.id.btn_vip_pay));
        // No payment answer is primed here, and the detail screen that opens carries a non-empty
        // order id.
        GoodsDetailActivity detail = next(GoodsDetailActivity.class);
        String orderId = ((TextView) detail.findViewById(R.id.tv_order_id)).getText().toString();
        assertFalse(orderId.isEmpty());
        // Expected texts in screen order: title, order id, goods name, price, unpaid status and
        // the OK button.
        assertEquals("[支付失败, " + orderId + ", " + main.getResources().getStringArray(R.array.goods_array)[1] + ", 30.0元, 订单未支付, 确定]",
                visibleTexts(detail.findViewById(android.R.id.content)).toString());
        // A failed payment must not touch the VIP flag.
        assertFalse(MyApplication.currentAccount.getIsVIP());

        click(detail.findViewById(R.id.btn_ok));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void paidOrderMakesTheAccountVipForTheGoodsDays() throws Exception {
        MainActivity main = openGoodsAndPickSecond();
        // The answer is primed before the pay click, since that click starts the payment.
        BP.answerNextPayForTest(BP.Answer.SUCCEED);
        click(main.findViewById(R.id.btn_vip_pay));

        assertTrue(MyApplication.currentAccount.getIsVIP());
        // Only the first ten characters, the date part, are compared, so the time of day in the
        // computed end does not matter.
        String endDay = ComUtils.getNextDay(124).substring(0, 10);
        assertEquals(endDay, MyApplication.currentAccount.getVipEndTime().substring(0, 10));
        // The stored row is read back by appId to show the new end date was written locally as
        // well as in memory.
        assertEquals(endDay, AccountDBHelper.getInstance(app())
                .query(MyApplication.currentAccount.getAppId()).getVipEndTime().substring(0, 10));
        assertEquals("VIP会员用户", ((TextView) main.findViewById(R.id.tv_account_vip)).getText().toString());
        // the list is shown again with its export button
        assertEquals(View.VISIBLE, main.findViewById(R.id.fab).getVisibility());
        // A detail screen is still started after success and reports the paid status.
        assertEquals("支付成功", ((TextView) next(GoodsDetailActivity.class).findViewById(R.id.tv_order_status)).getText().toString());
    }

    @Test
    public void wechatPayWithoutPluginOffersToInstallIt() throws Exception {
        MainActivity main = openGoodsAndPickSecond();
        // The second payment option is chosen first; NO_PLUGIN is primed after that click but
        // before the pay click.
        click(main.findViewById(R.id.wechat_container));
        BP.answerNextPayForTest(BP.Answer.NO_PLUGIN);
        click(main.findViewById(R.id.btn_vip_pay));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("支付插件"));
        // Accepting the dialog must start an ACTION_VIEW intent typed as an Android package
        // archive.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
