/*
 * Stand-in for the Bmob cloud SDK (cn.bmob.v3), which no registry serves. With BmobObject and BmobQuery it
 * is a small working replacement of the cloud object store, kept in this process.
 */
package cn.bmob.v3;

import android.content.Context;

public class Bmob {

    /** The store lives in this process, so there is no cloud application to connect to. */
    public static void initialize(Context context, String applicationId) {
    }
}
