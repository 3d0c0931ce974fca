/*
 * A single shared instance that wraps the app's private preferences file named by AppConstant.
 * Each call fetches the preferences through MyApplication's instance, so it must run after that is
 * set. Setters use apply, which updates memory at once and writes to disk in the background.
 */
package com.ixtador.weixingzh.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtador.weixingzh.base.AppConstant;
import com.ixtador.weixingzh.base.MyApplication;

public class SharedPreferencesUtil {
    private static final SharedPreferencesUtil instance = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    private SharedPreferences getPreferences() {
        return MyApplication.getInstance().getSharedPreferences(AppConstant.DEFAULT_SHARED_NAME, Context.MODE_PRIVATE);
    }

    public void setIsSaveAccount(boolean isSaveAccount) {
        getPreferences().edit().putBoolean(AppConstant.SHARE_IS_SAVE_ACCOUNT, isSaveAccount).apply();
    }

    public void setIsVisitorAccount(boolean isVisitorAccount) {
        getPreferences().edit().putBoolean(AppConstant.SHARE_VISITOR_ACCOUNT, isVisitorAccount).apply();
    }

    public boolean isVisitorAccount() {
        // false when the key has never been written, so a fresh install does not count as a
        // visitor.
        return getPreferences().getBoolean(AppConstant.SHARE_VISITOR_ACCOUNT, false);
    }

    public void setIsAdvOpen(boolean isAdvOpen) {
        getPreferences().edit().putBoolean(AppConstant.SHARE_IS_ADV_OPEN, isAdvOpen).apply();
    }

    public void setDownloadPoint(int downloadPoint) {
        getPreferences().edit().putInt(AppConstant.SHARE_DOWNLOAD_POINT, downloadPoint).apply();
    }
}
