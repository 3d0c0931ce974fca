package com.ixtador.weixingzh.util;

import com.ixtador.weixingzh.base.MyApplication;
import com.ixtador.weixingzh.db.UserGroupDBHelper;
import com.ixtador.weixingzh.db.UserInfoDBHelper;
import com.ixtador.weixingzh.event.AccountInfoChangedEvent;

public class AccountUtil {

    public static boolean isLogin() {
        return MyApplication.currentAccount != null;
    }

    public static boolean isVisitor() {
        return SharedPreferencesUtil.getInstance().isVisitorAccount();
    }

    public static boolean isVIP() {
        return isLogin() && MyApplication.currentAccount.getIsVIP();
    }

    public static String getAccountID() {
        return isLogin() ? MyApplication.currentAccount.getAppId() : "";
    }

    /**
     * The first 7 characters of the appId; it names the account's database file.
     */
    public static String getAccountIDSmall() {
        return getAccountID().substring(0, 7);
    }

    /**
     * Drops the cached follower and group helpers, so that the current account's own database file
     * opens on next use.
     */
    public static void reopenAccountDatabases() {
        UserInfoDBHelper.helper = null;
        UserGroupDBHelper.helper = null;
    }

    /**
     * Logs out: the next account opens its own database file.
     */
    public static void exitAccount() {
        MyApplication.currentAccount = null;
        SharedPreferencesUtil.getInstance().setIsVisitorAccount(false);
        reopenAccountDatabases();
        MainThreadBus.getInstance().post(new AccountInfoChangedEvent());
    }
}
