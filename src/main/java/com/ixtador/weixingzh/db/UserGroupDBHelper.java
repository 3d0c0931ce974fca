/*
 * Caches WeChat user groups (id, name, member count) in tab_user_group inside a database file
 * whose name depends on the login state. getInstance picks that name once when it creates the
 * instance. query, insert, update, delete and getGroupList all go through the static helper rather
 * than this, so getInstance must have run first. Each call opens the database and closes it before
 * returning.
 */
package com.ixtador.weixingzh.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtador.weixingzh.model.UserGroupModel;
import com.ixtador.weixingzh.util.AccountUtil;
import com.ixtador.weixingzh.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class UserGroupDBHelper extends BaseSQLiteHelper {
    private static final String TAG = UserInfoDBHelper.class.getSimpleName();
    /**
     * Holds the one instance. The file name is fixed when the instance is created, so a change of
     * login state takes effect only after this field is set back to null.
     */
    public static UserGroupDBHelper helper;

    public static synchronized UserGroupDBHelper getInstance(Context context){
        if(helper == null){
            // Example: a visitor gets WXGZH_Demo.db, a logged-in account gets WXGZH_ plus
            // getAccountIDSmall() plus .db, and with neither the name is WXGZH_.db. The visitor
            // check comes first, so it wins when both hold.
            String database = "WXGZH_";
            if (AccountUtil.isVisitor()){
                database += "Demo";
            }
            else if (AccountUtil.isLogin()) {
                database += AccountUtil.getAccountIDSmall();
            }
            database += ".db";

            helper = new UserGroupDBHelper(context, database, null, DB_VERSION);
        }
        return helper;
    }

    public UserGroupDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * The cursor must already sit on a row. Group id and count are read as ints.
     */
    private UserGroupModel.ModelItem getGroupInfo(Cursor cursor){
        UserGroupModel.ModelItem item = new UserGroupModel.ModelItem();
        item.setId(cursor.getInt(cursor.getColumnIndex(COL_GROUP_ID)));
        item.setCount(cursor.getInt(cursor.getColumnIndex(COL_GROUP_COUNT)));
        item.setName(cursor.getString(cursor.getColumnIndex(COL_GROUP_NAME)));
        return item;
    }

    private ContentValues getContentValues(final UserGroupModel.ModelItem item){
        ContentValues values = new ContentValues();
        values.put(COL_GROUP_ID, item.getId());
        values.put(COL_GROUP_COUNT, item.getCount());
        values.put(COL_GROUP_NAME, item.getName());
        return  values;
    }

    /**
     * Returns the first group with that id. Returns null when nothing matches, the database is
     * null, or the query throws. Cursor and database are closed in the finally block, also after
     * the early return.
     */
    public synchronized UserGroupModel.ModelItem query(final String groupID){
        UserGroupModel.ModelItem item = null;
        SQLiteDatabase db = helper.getReadableDatabase();
        if(db == null) {
            LogUtils.e(TAG + "SQLiteDateBase is null");
        }else{
            Cursor cursor = null;
            try {
                cursor = db.query(TAB_USER_GROUP, null, COL_GROUP_ID + "=? ",
                        new String[]{String.valueOf(groupID)}, null, null, null);
                if (cursor != null && !cursor.isClosed()) {
                    if (!cursor.moveToFirst()) {
                        return item;
                    }

                    item = getGroupInfo(cursor);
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
        return item;
    }


    /**
     * No check for an existing group id is made, so inserting an id already stored adds another
     * row. A later update by that id then changes both rows.
     */
    public synchronized boolean insert(final UserGroupModel.ModelItem group){
        if(group != null) {
            SQLiteDatabase db = helper.getWritableDatabase();
            if(db == null) {
                LogUtils.e(TAG + "SQLiteDateBase is null");
            }else{
                ContentValues values = getContentValues(group);
                if (db.insert(TAB_USER_GROUP, null, values) == -1) {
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

    /**
     * Matches on group id, so the name and count are replaced in every row with that id.
     */
    public synchronized boolean update(UserGroupModel.ModelItem item){
        if(item != null) {
            SQLiteDatabase db = helper.getWritableDatabase();
            if(db == null) {
                LogUtils.e(TAG + "SQLiteDateBase is null");
            }else{
                ContentValues values = getContentValues(item);
                if (db.update(TAB_USER_GROUP, values, COL_GROUP_ID + "=?",
                        new String[]{String.valueOf(item.getId())}) == -1) {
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

    /**
     * A null where clause clears the whole group table in this file. The result is true whenever
     * the database was obtained, whatever the row count.
     */
    public synchronized boolean delete(){
        boolean result = false;
        SQLiteDatabase db = helper.getWritableDatabase();
        if(db == null){
            LogUtils.e(TAG + "SQLiteDateBase is null");
        }else{
            db.delete(TAB_USER_GROUP, null, null);
            if(db.isOpen()){
                db.close();
            }
            result = true;
        }
        return result;
    }

    /**
     * Returns every stored group. The list is empty when no groups are stored or the database is
     * null.
     */
    public synchronized List<UserGroupModel.ModelItem> getGroupList(){
        String sql = "select * from " + TAB_USER_GROUP;
        SQLiteDatabase db = helper.getReadableDatabase();
        List<UserGroupModel.ModelItem> groupList = new ArrayList<>();
        if (db != null) {
            Cursor cursor = db.rawQuery(sql,  new String[]{});
            while (cursor.moveToNext()) {
                groupList.add(getGroupInfo(cursor));
            }
            cursor.close();
            db.close();
        }
        return groupList;
    }
}
