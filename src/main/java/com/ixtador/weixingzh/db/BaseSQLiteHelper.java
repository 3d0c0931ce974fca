/*
 * Defines the schema shared by every database helper: table and column names, the file name and
 * version used by the account and download helpers, and onCreate, which builds all four tables.
 * Each subclass inherits onCreate, so any database file opened through a subclass gets the user
 * info, user group, account and download tables, including ones that subclass never touches.
 */
package com.ixtador.weixingzh.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class BaseSQLiteHelper extends SQLiteOpenHelper implements BaseColumns {
    /**
     * AccountDBHelper and DownloadDBHelper both open this file name, so account rows and download
     * rows live in the same file.
     */
    public static final String Default_Account_DB_NAME = "wx_gzh_account.db";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing files instead of
     * onCreate.
     */
    public static final int DB_VERSION = 1;

    public static final String TAB_USER_INFO = "tab_user_info";
    public static final String TAB_USER_GROUP = "tab_user_group";
    public static final String TAB_ACCOUNT = "tab_account";
    public static final String TAB_DOWNLOAD = "tab_download";


    public static final String COL_OPENID = "openid";
    public static final String COL_NICK_NAME = "nickname";
    public static final String COL_SEX = "sex";
    public static final String COL_CITY = "city";
    public static final String COL_PROVICE = "provice";
    public static final String COL_SUBSCRIBE = "subscribe";
    public static final String COL_HEAD_IMG_URL = "headimgurl";
    public static final String COL_REMARK = "remark";
    public static final String COL_GROUP_ID = "groupid";
    public static final String COL_SUBSCRIBE_TIME = "subscribe_time";

    public static final String COL_GROUP_COUNT = "group_count";
    public static final String COL_GROUP_NAME = "group_name";

    /**
     * The SQL uses these string values, not the constant names. Changing a value would make it
     * stop matching the columns already created in existing files.
     */
    public static final String COL_ACCOUNT_ID = "account_id";
    public static final String COL_ACCOUNT_SECRET = "account_scret";
    public static final String COL_ACCOUNT_REMARK = "account_remark";
    public static final String COL_ACCOUNT_LOGIN_TIME = "account_login_time";
    public static final String COL_ACCOUNT_TOKEN = "account_token";
    public static final String COL_ACCOUNT_BMOB_ID = "account_bmob_id";
    public static final String COL_ACCOUNT_VIP_START = "account_vip_start";
    public static final String COL_ACCOUNT_VIP_END = "account_vip_end";

    public static final String COL_DOWNLOAD_APP_ID = "download_app_id";

    public BaseSQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every statement uses "if not exists", so running onCreate on a file that already has a
        // table leaves that table and its rows untouched.
        String userInfoTable = "create table if not exists " + TAB_USER_INFO
                + " (" + _ID + " integer primary key autoincrement,"
                + COL_SUBSCRIBE +" integer,"
                + COL_OPENID +" text,"
                + COL_NICK_NAME +" text,"
                + COL_SEX + " integer,"
                + COL_CITY + " text,"
                + COL_PROVICE + " text,"
                + COL_HEAD_IMG_URL + " text,"
                + COL_REMARK + " text,"
                + COL_GROUP_ID + " integer,"
                + COL_SUBSCRIBE_TIME + " text"
                + ")";
        db.execSQL(userInfoTable);

        String userGroupTable = "create table if not exists " + TAB_USER_GROUP
                + " (" + _ID + " integer primary key autoincrement,"
                + COL_GROUP_ID + " integer,"
                + COL_GROUP_NAME + " text,"
                + COL_GROUP_COUNT +" integer"
                + ")";
        db.execSQL(userGroupTable);

        // The login time column is declared long. That type name maps to numeric affinity in
        // SQLite, while AccountDBHelper reads and writes the column as a string.
        String accountTable = "create table if not exists " + TAB_ACCOUNT
                + " (" + _ID + " integer primary key autoincrement,"
                + COL_ACCOUNT_ID + " text,"
                + COL_ACCOUNT_SECRET + " text,"
                + COL_ACCOUNT_REMARK +" text,"
                + COL_ACCOUNT_TOKEN +" text,"
                + COL_ACCOUNT_BMOB_ID + " text,"
                + COL_ACCOUNT_VIP_START + " text,"
                + COL_ACCOUNT_VIP_END + " text,"
                + COL_ACCOUNT_LOGIN_TIME + " long "
                + ")";
        db.execSQL(accountTable);



        // Holds one app id per row, and DownloadDBHelper looks rows up by that id.
        String downloadTable = "create table if not exists " + TAB_DOWNLOAD
                + " (" + _ID + " integer primary key autoincrement,"
                + COL_DOWNLOAD_APP_ID + " text"
                + ")";
        db.execSQL(downloadTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion){
            db.execSQL("drop table if exists " + TAB_USER_INFO);
        }
    }
}
