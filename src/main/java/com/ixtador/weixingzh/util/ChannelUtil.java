/*
 * Reads one string from the app's manifest meta-data. It takes its Context from MyApplication, so
 * it works only after that instance is set.
 */
package com.ixtador.weixingzh.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ixtador.weixingzh.base.MyApplication;

public class ChannelUtil {
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    /**
     * The manifest's UMENG_CHANNEL meta-data.
     */
    public static String getChannelID() {
        Context context = MyApplication.getInstance();
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(CHANNEL_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            // Returned when the package manager cannot find the app's own package; a missing key
            // instead gives null from getString.
            return "";
        }
    }
}
