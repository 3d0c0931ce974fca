/*
 * Two file helpers: the path of the external-storage root, and creating a directory with its
 * parents when it is absent.
 */
package com.ixtador.weixingzh.util;

import android.os.Environment;

import java.io.File;

public class FileUtil {

    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static void makeDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
