/*
 * Checks paging of the follower list and the follower detail screen. The first test fills a fresh
 * account's database with 150 followers and one empty group. The list shows 100 rows and loads the
 * other 50 once its last row is selected, and the empty group replaces the list with an empty
 * message. The second test opens two visitor followers and checks the detail screen's texts,
 * remark visibility and gender icon.
 */
package com.ixtador.weixingzh;

import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtador.weixingzh.base.MyApplication;
import com.ixtador.weixingzh.db.UserGroupDBHelper;
import com.ixtador.weixingzh.db.UserInfoDBHelper;
import com.ixtador.weixingzh.model.AccountModel;
import com.ixtador.weixingzh.model.UserGroupModel;
import com.ixtador.weixingzh.model.UserInfoModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserListTest extends AppTestCase {

    @Test
    public void listShowsAHundredAndTheRestAtTheEndAndAnEmptyGroupSaysSo() throws Exception {
        AccountModel account = new AccountModel();
        account.setAppId("wxpage0123456789");
        MyApplication.currentAccount = account;
        // Followers are inserted with only openId and nickname, in order, so item 149 is expected
        // to be "user149".
        for (int i = 0; i < 150; i++) {
            UserInfoModel user = new UserInfoModel();
            user.setOpenId("openid" + i);
            user.setNickName("user" + i);
            UserInfoDBHelper.getInstance(app()).insert(user);
        }
        UserGroupModel.ModelItem emptyGroup = new UserGroupModel.ModelItem();
        // No follower is put in group 7, and its id is also the drawer item id used below.
        emptyGroup.setId(7);
        emptyGroup.setName("空组");
        UserGroupDBHelper.getInstance(app()).insert(emptyGroup);

        MainActivity main = launch(MainActivity.class);
        ListView list = (ListView) main.findViewById(R.id.lv_user_list);
        assertEquals(100, list.getAdapter().getCount());
        // A page holds 100 rows: selecting row 99, the last loaded, fetches the remaining 50 for a
        // total of 150.
        list.setSelection(99);
        idle();
        assertEquals(150, list.getAdapter().getCount());
        assertEquals("user149", ((UserInfoModel) list.getAdapter().getItem(149)).getNickName());

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(7, 0);
        idle();
        // The empty message shows while the list itself is hidden.
        assertTrue(visibleTexts(main).contains("暂无数据~"));
        assertFalse(main.findViewById(R.id.lv_user_list).isShown());
    }

    @Test
    public void followerDetailShowsTheFollowerAndHidesAnEmptyRemark() throws Exception {
        MainActivity main = visitor();
        ListView list = (ListView) main.findViewById(R.id.lv_user_list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        UserDetailActivity detail = next(UserDetailActivity.class);
        // Visible texts in order: nickname, group, location, follow time, remark and openId.
        assertEquals("[晴天, 组别: 星标组, 广东  深圳, 2015-04-01 18:40:05, 备注:常客, oDemo0002bYl3MnQ0rStU4vWx5zA]",
                visibleTexts(detail.findViewById(android.R.id.content)).toString());
        // The second follower gets the women icon, checked by the resource the background came
        // from.
        assertEquals(R.mipmap.ic_detail_women,
                shadowOf(detail.findViewById(R.id.iv_user_sex).getBackground()).getCreatedFromResId());

        // The first follower has no remark, so the remark view is gone rather than showing an
        // empty label.
        list.performItemClick(list.getChildAt(0), 0, 0);
        detail = next(UserDetailActivity.class);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_remark_name).getVisibility());
        assertEquals("小林", ((TextView) detail.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(R.mipmap.ic_detail_man,
                shadowOf(detail.findViewById(R.id.iv_user_sex).getBackground()).getCreatedFromResId());
    }
}
