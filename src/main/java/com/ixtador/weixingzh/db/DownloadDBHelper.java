/*
 * Records app ids in the tab_download table of the shared account database file. query checks
 * whether an id is present and insert adds one. Both methods go through the static helper rather
 * than this, so getInstance must have been called first. Each call opens the database and closes
 * it before returning.
 */
package com.ixtador.weixingzh.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtador.weixingzh.model.DownloadInfo;
import com.ixtador.weixingzh.util.LogUtils;

public class DownloadDBHelper extends BaseSQLiteHelper {
    private static final String TAG = UserInfoDBHelper.class.getSimpleName();
    /**
     * Set once by getInstance and then reused. It uses the same file name as AccountDBHelper but
     * is a separate SQLiteOpenHelper instance.
     */
    public static DownloadDBHelper helper;

    public static synchronized DownloadDBHelper getInstance(Context context){
        if(helper == null){
            helper = new DownloadDBHelper(context, Default_Account_DB_NAME, null, DB_VERSION);
        }
        return helper;
    }

    public DownloadDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private DownloadInfo getDownloadInfo(Cursor cursor){
        DownloadInfo info = new DownloadInfo();
        info.setAppId(cursor.getString(cursor.getColumnIndex(COL_DOWNLOAD_APP_ID)));
        return info;
    }

    private ContentValues getContentValues(final DownloadInfo info){
        ContentValues values = new ContentValues();
        values.put(COL_DOWNLOAD_APP_ID, info.getAppId());
        return  values;
    }

    /**
     * Returns the first row whose app id matches. Returns null when nothing matches, the database
     * is null, or the query throws. The finally block closes the cursor and database, also after
     * the early return.
     */
    public synchronized DownloadInfo query(final String appID){
        DownloadInfo info = null;
        SQLiteDatabase db = helper.getReadableDatabase();
        if(db == null) {
            LogUtils.e(TAG + "SQLiteDateBase is null");
        }else{
            Cursor cursor = null;
            try {
                cursor = db.query(TAB_DOWNLOAD, null, COL_DOWNLOAD_APP_ID + "=? ",
                        new String[]{appID}, null, null, null);
                if (cursor != null && !cursor.isClosed()) {
                    if (!cursor.moveToFirst()) {
                        return info;
                    }

                    info = getDownloadInfo(cursor);
                }

            } catch (Exception e) {
                LogUtils.d(TAG + e);
            }
            finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                if (db.isOpen()) {
                    db.close();
                }
            }
        }
        return info;
    }


    /**
     * No duplicate check is made, so inserting an id already present adds another row, and query
     * returns the first match. Returns true only when insert does not return -1.
     */
    public synchronized boolean insert(final DownloadInfo info){
        if(info != null) {
            SQLiteDatabase db = helper.getWritableDatabase();
            if(db == null) {
                LogUtils.e(TAG + "SQLiteDateBase is null");
            }else{
                ContentValues values = getContentValues(info);
                if (db.insert(TAB_DOWNLOAD, null, values) == -1) {
                    LogUtils.d(TAG + "Fail to insert db");
                    if (db.isOpen()) {
                        db.close();
                    }
                } else {
                    if (db.isOpen()) {
                        db.close();
                    }
                    return  true;
                }
            }
        }
        return  false;
    }
}
