/*
 * Checks the main screen's drawer, back handling, logout, token failure and online configuration.
 * Most tests start as the visitor, whose drawer lists the account's groups followed by the points
 * and introduce items. Picking a group by its id filters the list, and the other items swap the
 * fragment in content_container. A failed API request routes to the login screen. Values set in
 * OnlineConfigAgent decide at launch whether the account is VIP and what is written to the default
 * shared preferences.
 */
package com.ixtador.weixingzh;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtador.weixingzh.base.AppConstant;
import com.ixtador.weixingzh.base.MyApplication;
import com.ixtador.weixingzh.model.AccountModel;
import com.ixtador.weixingzh.model.UserGroupModel;
import com.ixtador.weixingzh.model.UserInfoModel;
import com.ixtador.weixingzh.net.IFSResponse;
import com.ixtador.weixingzh.net.RequestHelper;
import com.umeng.onlineconfig.OnlineConfigAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    private static Menu drawerMenu(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    /**
     * Returns whichever fragment now fills content_container.
     */
    private static Object shownFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_container);
    }

    @Test
    public void drawerListsTheGroupsAndAGroupShowsOnlyItsFollowers() throws Exception {
        MainActivity main = visitor();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < drawerMenu(main).size(); i++) {
            titles.add(drawerMenu(main).getItem(i).getTitle().toString());
        }
        // Groups come first in menu order, then the fixed points and introduce items.
        assertEquals("[全部, 未分组, 星标组, 老客户, 合作伙伴, 积分/VIP, 介绍]", titles.toString());

        // Group items use the group id as their menu item id, so id 2 must show only followers
        // whose groupid is 2.
        drawerMenu(main).performIdentifierAction(2, 0);
        idle();
        ListView list = (ListView) main.findViewById(R.id.lv_user_list);
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(2, ((UserInfoModel) list.getAdapter().getItem(i)).getGroupid());
        }
    }

    @Test
    public void pointAndIntroduceItemsOpenTheirScreens() throws Exception {
        MainActivity main = visitor();
        drawerMenu(main).performIdentifierAction(R.id.item_point, 0);
        idle();
        assertTrue(shownFragment(main) instanceof GoodsListFragment);
        // The export button is hidden while the goods list is shown.
        assertFalse(main.findViewById(R.id.fab).isShown());

        drawerMenu(main).performIdentifierAction(R.id.item_introduce, 0);
        idle();
        assertTrue(shownFragment(main) instanceof IntroduceFragment);
        // The introduce screen has to show the visitor identity text.
        assertTrue(visibleTexts(main).toString().contains("游客身份"));
    }

    @Test
    public void backClosesTheDrawerElseASecondPressLeaves() throws Exception {
        MainActivity main = visitor();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer is fully open before back is pressed.
        drawer.openDrawer(Gravity.START, false);
        main.onBackPressed();
        // Idling the main looper for a second lets the closing slide run its scheduled steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the frame that a screen draws once the slide is over
        idle();
        // The first back press only closes the drawer and must not finish the activity.
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());

        // With the drawer closed, this press only shows the exit prompt, and the next press
        // finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitLogsOutAndOpensTheLoginScreen() throws Exception {
        MainActivity main = visitor();
        // clickMenuItem goes through the activity's options menu handling, the same path a tap
        // takes.
        shadowOf(main).clickMenuItem(R.id.action_exit);
        idle();
        assertNull(MyApplication.currentAccount);
        next(LoginActivity.class);
    }

    @Test
    public void tokenErrorFromTheApiOpensTheLoginScreen() throws Exception {
        visitor();
        final boolean[] failed = new boolean[1];
        // The token "expired" gets an error back, which must call onFailed and, apart from this
        // listener, start the login screen.
        RequestHelper.newGetRequest(AppConstant.JSON_URL_GROUP_GET_LIST + "access_token=expired", "test",
                UserGroupModel.class, new IFSResponse<UserGroupModel>() {
                    @Override
                    public void onSuccess(UserGroupModel response) {
                    }

                    @Override
                    public void onFailed() {
                        failed[0] = true;
                    }
                }, false);
        // The request completes asynchronously, so the test waits on the flag set in onFailed.
        waitUntil(() -> failed[0]);
        next(LoginActivity.class);
    }

    @Test
    public void onlineConfigGrantsVipByAppIdPartAndSetsAdsAndPoints() throws Exception {
        AccountModel account = new AccountModel();
        account.setAppId("wx3f5a9c2e7b1d4086");
        MyApplication.currentAccount = account;
        // CONFIG_VIP is a comma-separated list of appId parts; "c2e7b" occurs inside
        // wx3f5a9c2e7b1d4086, so the account is VIP even though "wx0000" does not match.
        OnlineConfigAgent.getInstance().setConfigParamsForTest(AppConstant.CONFIG_VIP, "wx0000,c2e7b");
        OnlineConfigAgent.getInstance().setConfigParamsForTest(AppConstant.CONFIG_ADV_OPEN, "0");
        // The download point value is stored as an int, 5 here.
        OnlineConfigAgent.getInstance().setConfigParamsForTest(AppConstant.CONFIG_DOWNLOAD_POINT, "5");
        MainActivity main = launch(MainActivity.class);
        assertEquals("VIP会员用户", ((TextView) main.findViewById(R.id.tv_account_vip)).getText().toString());
        // The default of true in getBoolean shows that false was actually written from
        // CONFIG_ADV_OPEN "0".
        assertFalse(app().getSharedPreferences(AppConstant.DEFAULT_SHARED_NAME, 0).getBoolean(AppConstant.SHARE_IS_ADV_OPEN, true));
        assertEquals(5, app().getSharedPreferences(AppConstant.DEFAULT_SHARED_NAME, 0).getInt(AppConstant.SHARE_DOWNLOAD_POINT, 0));

        // ads stay on while the configured version reaches this build's versionCode (1)
        OnlineConfigAgent.getInstance().setConfigParamsForTest(AppConstant.CONFIG_ADV_OPEN, "1");
        // Launching again reads the config again and overwrites the stored ad flag.
        launch(MainActivity.class);
        // The default here is false, so true can only come from the write.
        assertTrue(app().getSharedPreferences(AppConstant.DEFAULT_SHARED_NAME, 0).getBoolean(AppConstant.SHARE_IS_ADV_OPEN, false));
    }
}
