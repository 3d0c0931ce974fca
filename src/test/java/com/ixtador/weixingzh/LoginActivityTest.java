/*
 * Covers the login screen and what a login leaves behind. A stored visitor account is never
 * prefilled, while a real login imports groups and followers into a per-account database, stores
 * the account locally and in the Bmob cloud, and is prefilled on the next start. Failed logins
 * keep the form on screen and start no activity: a secret that does not match, an account whose
 * group import fails, and an appId rejected before any request. Two more tests check the visitor
 * entry and the guide link.
 */
package com.ixtador.weixingzh;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.GetListener;

import com.alibaba.fastjson.JSONObject;
import com.ixtador.weixingzh.base.AppConstant;
import com.ixtador.weixingzh.base.MyApplication;
import com.ixtador.weixingzh.db.AccountDBHelper;
import com.ixtador.weixingzh.db.UserGroupDBHelper;
import com.ixtador.weixingzh.model.AccountModel;
import com.ixtador.weixingzh.model.UserGroupModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void startWithNoAccountOpensLoginScreen() throws Exception {
        AccountModel visitorAccount = new AccountModel();
        visitorAccount.setAppId("游客身份");
        visitorAccount.setAppSercet("none");
        // A visitor row is stored first so the test shows the login screen skips it when choosing
        // what to prefill.
        AccountDBHelper.getInstance(app()).insert(visitorAccount);
        launch(MainActivity.class);
        LoginActivity login = next(LoginActivity.class);
        // the stored visitor account is not offered
        assertEquals("", ((EditText) login.findViewById(R.id.et_app_id)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.et_app_secret)).getText().toString());
    }

    @Test
    public void loginImportsFollowersAndGroupsAndStoresTheAccount() throws Exception {
        JSONObject account = account(0);
        MainActivity main = login(0);
        // The toast confirms that the import finished before the database is read.
        assertEquals("数据导入成功~", ShadowToast.getTextOfLatestToast());

        List<String> groups = new ArrayList<>();
        for (UserGroupModel.ModelItem item : UserGroupDBHelper.getInstance(app()).getGroupList()) {
            // Each entry joins id, name and count with no separator, so "0未分组2" is group 0 with 2
            // followers.
            groups.add(item.getId() + item.getName() + item.getCount());
        }
        // The first entry, id -1, is the all-followers group, stored with count 0.
        assertEquals("[-1全部0, 0未分组2, 1黑名单1, 2星标组1, 100活动报名2]", groups.toString());
        // The counts of groups 0, 1, 2 and 100 add up to 2 + 1 + 1 + 2 = 6, the number of
        // followers in the list.
        assertEquals(6, ((ListView) main.findViewById(R.id.lv_user_list)).getAdapter().getCount());
        assertEquals("AppID: wx3f5a9...", ((TextView) main.findViewById(R.id.tv_account_id)).getText().toString());
        // The database file name uses the same leading part of the appId that the header shows.
        assertTrue(app().getDatabasePath("WXGZH_wx3f5a9.db").exists());

        AccountModel stored = AccountDBHelper.getInstance(app()).query(account.getString("appid"));
        final AccountModel[] cloud = new AccountModel[1];
        // The assertion right after getObject reads cloud[0] without waiting, so it needs the
        // listener to have run by the time getObject returns.
        new BmobQuery<AccountModel>().getObject(app(), stored.getObjectId(), new GetListener<AccountModel>() {
            @Override
            public void onSuccess(AccountModel object) {
                cloud[0] = object;
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        assertEquals(account.getString("secret"), cloud[0].getAppSercet());

        // starting again prefills the stored account
        MyApplication.currentAccount = null;
        LoginActivity again = launch(LoginActivity.class);
        assertEquals(account.getString("appid"), ((EditText) again.findViewById(R.id.et_app_id)).getText().toString());
        assertEquals(account.getString("secret"), ((EditText) again.findViewById(R.id.et_app_secret)).getText().toString());
        // Ticking the remember box must write SHARE_IS_SAVE_ACCOUNT as true into the default
        // preferences.
        again.findViewById(R.id.cb_rember).performClick();
        assertTrue(app().getSharedPreferences(AppConstant.DEFAULT_SHARED_NAME, 0).getBoolean(AppConstant.SHARE_IS_SAVE_ACCOUNT, false));
    }

    @Test
    public void failedLoginShowsTheFormAgainWithItsMessage() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        // a wrong secret gets no token: no one is logged in
        submit(login, account(0).getString("appid"), "wrongsecret0000");
        // The reply is asynchronous, so the test polls for the toast instead of asserting at once.
        waitUntil(() -> "输入appId和appSecret不匹配~".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MyApplication.currentAccount);

        // an account without the right to the groups API
        submit(login, account(2).getString("appid"), account(2).getString("secret"));
        // The import failure keeps the query button visible and starts no activity, unlike a
        // successful login.
        waitUntil(() -> "数据导入失败~".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.findViewById(R.id.btn_query).isShown());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void appIdOfEightCharactersIsRefusedWithoutRequest() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        submit(login, "wx123456", account(0).getString("secret"));
        // The sleep and idle give any request time to start and answer; a toast count of 1 shows
        // only the validation toast appeared.
        Thread.sleep(300);
        idle();
        assertEquals("不可为空~", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(login.findViewById(R.id.btn_query).isShown());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void visitorOpensTheDemoAccountAsVip() throws Exception {
        MainActivity main = visitor();
        assertEquals("VIP会员用户", ((TextView) main.findViewById(R.id.tv_account_vip)).getText().toString());
        // The demo account shows twelve followers, one of them named 小林.
        assertEquals(12, ((ListView) main.findViewById(R.id.lv_user_list)).getAdapter().getCount());
        assertTrue(visibleTexts(main).contains("小林"));
    }

    @Test
    public void guideLinkOpensTheGuide() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.tv_login_guide));
        LoginGuideActivity guide = next(LoginGuideActivity.class);
        // The guide's first visible text has to mention AppSecret.
        assertTrue(visibleTexts(guide).get(0).contains("AppSecret"));
    }
}
