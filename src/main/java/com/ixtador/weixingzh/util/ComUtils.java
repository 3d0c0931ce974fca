/*
 * Mixed helpers: time strings in one fixed pattern, the app's version code, and copying an asset
 * to external storage. installBmobPayPlugin chains that copy with a FileProvider URI and a
 * package-installer intent. The helpers that take no Context get one from MyApplication's
 * instance.
 */
package com.ixtador.weixingzh.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.FileProvider;

import com.ixtador.weixingzh.base.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ComUtils {
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getFormatTime(long timeMillis) {
        // A new SimpleDateFormat on each call avoids sharing that class, which is not thread-safe.
        // The device's default time zone applies: 0 gives 1970-01-01 08:00:00 at UTC+8.
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * The date that many days ahead, formatted as getFormatTime formats.
     */
    public static String getNextDay(int days) {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_YEAR rolls over into the next month and year, so 3 days after Dec 30 is Jan 2; a
        // negative count goes back.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return getFormatTime(calendar.getTimeInMillis());
    }

    public static int getSelfVersionCode() {
        Context context = MyApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 when the app's own package cannot be found.
            return 0;
        }
    }

    /**
     * Copies the named asset to path, replacing what is there.
     */
    public static void copyBigDataToSD(Context context, String assetName, String path) throws IOException {
        InputStream in = context.getAssets().open(assetName);
        // FileOutputStream truncates an existing file first, so a shorter asset leaves no old
        // bytes behind.
        OutputStream out = new FileOutputStream(path);
        // The finally block closes both streams even when a read or write throws, and the
        // IOException still reaches the caller.
        try {
            byte[] buffer = new byte[8192];
            int length;
            // Copies in 8 KB chunks until read returns -1 at the end of the asset.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Copies the shipped pay plugin to external storage and opens the package installer on it.
     */
    public static void installBmobPayPlugin(Context context, String assetName) {
        // The copy goes at the root of external storage, under the asset's own name.
        File file = new File(FileUtil.getSDPath(), assetName);
        try {
            copyBigDataToSD(context, assetName, file.getPath());
        } catch (IOException e) {
            LogUtils.e("installBmobPayPlugin " + e);
            // A failed copy is only logged: no installer opens, and the caller gets no signal.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus .fileprovider, and getUriForFile throws unless a
        // FileProvider with that authority in the manifest covers this path.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK lets a non-Activity
        // context start the screen.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
