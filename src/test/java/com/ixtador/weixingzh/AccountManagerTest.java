/*
 * Drives the account manager end to end. Two accounts log in one after the other, and the drawer
 * header then opens the manager listing both. Choosing the first account makes it current again in
 * the main screen, with its secret matching the server's record. The quit button then logs out and
 * returns to the login screen.
 */
package com.ixtador.weixingzh;

import android.support.design.widget.NavigationView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtador.weixingzh.base.MyApplication;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AccountManagerTest extends AppTestCase {

    @Test
    public void switchingToAStoredAccountLoadsItsCloudCopyAndQuitLogsOut() throws Exception {
        MainActivity first = login(0);
        // Exiting through the menu starts the login screen; next then launches it so the second
        // account can log in there.
        shadowOf(first).clickMenuItem(R.id.action_exit);
        idle();
        next(LoginActivity.class);
        MainActivity main = login(1);

        click(((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0));
        AccountManagerActivity manager = next(AccountManagerActivity.class);
        ListView accounts = (ListView) manager.findViewById(R.id.lv_account);
        // Both logins were stored, so the list shows two rows.
        assertEquals(2, accounts.getAdapter().getCount());
        assertEquals("wx3f5a9...", ((TextView) accounts.getChildAt(0).findViewById(R.id.tv_app_title)).getText().toString());
        assertEquals("wx8d2e6...", ((TextView) accounts.getChildAt(1).findViewById(R.id.tv_app_title)).getText().toString());
        assertEquals("非会员", ((TextView) accounts.getChildAt(0).findViewById(R.id.tv_account_vip)).getText().toString());

        // The click goes to the list's item-click listener, and idle then runs the posted work so
        // the switch completes before the checks.
        accounts.performItemClick(accounts.getChildAt(0), 0, 0);
        idle();
        // The secret matches the server's record for account 0, which shows the account was loaded
        // with its full data.
        assertEquals(account(0).getString("secret"), MyApplication.currentAccount.getAppSercet());
        assertEquals("AppID: wx3f5a9...", ((TextView) main.findViewById(R.id.tv_account_id)).getText().toString());
        assertEquals(6, ((ListView) main.findViewById(R.id.lv_user_list)).getAdapter().getCount());

        // A fresh manager is launched rather than reused. Its quit button clears currentAccount at
        // once and starts the login screen.
        click(launch(AccountManagerActivity.class).findViewById(R.id.btn_quit));
        assertNull(MyApplication.currentAccount);
        next(LoginActivity.class);
    }
}
