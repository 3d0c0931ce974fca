/*
 * Keeps user records in the tab_user_info table of a SQLite file chosen per account, and converts
 * between rows and UserInfoModel objects. getInstance builds one shared helper, and every data
 * method reaches the database through that static helper, so getInstance must run before any of
 * them. Each operation opens the database, does its work and closes it again. All public methods
 * are synchronized on the instance, so they run one at a time. getUserInfo and getContentValues
 * are the two halves of the row mapping and must name the same columns.
 */
package com.ixtador.weixingzh.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtador.weixingzh.model.UserInfoModel;
import com.ixtador.weixingzh.util.AccountUtil;
import com.ixtador.weixingzh.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class UserInfoDBHelper extends BaseSQLiteHelper {
    private static final String TAG = UserInfoDBHelper.class.getSimpleName();
    /**
     * Cached instance set by getInstance; the query and write methods all go through it rather
     * than through this.
     */
    public static UserInfoDBHelper helper;

    /**
     * The file name is fixed when the helper is first built: a visitor gets WXGZH_Demo.db, a
     * logged-in account gets WXGZH_ plus its small ID plus .db, and when neither check passes the
     * name is WXGZH_.db. Later account changes keep the same file, because the cached helper is
     * returned.
     */
    public static synchronized UserInfoDBHelper getInstance(Context context) {
        if (helper == null) {
            String dbName = "WXGZH_";
            if (AccountUtil.isVisitor()) {
                dbName += "Demo";
            } else if (AccountUtil.isLogin()) {
                dbName += AccountUtil.getAccountIDSmall();
            }
            dbName += ".db";
            helper = new UserInfoDBHelper(context, dbName, null, DB_VERSION);
        }
        return helper;
    }

    public UserInfoDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Reads the row the cursor currently points at, finding each column by name, so the caller
     * must first move the cursor onto a row.
     */
    private UserInfoModel getUserInfo(Cursor cursor){
        UserInfoModel userInfoModel=new UserInfoModel();
        userInfoModel.setGroupid(cursor.getInt(cursor.getColumnIndex("groupid")));
        userInfoModel.setHeadImagUrl(cursor.getString(cursor.getColumnIndex("headimgurl")));
        userInfoModel.setNickName(cursor.getString(cursor.getColumnIndex("nickname")));
        userInfoModel.setOpenId(cursor.getString(cursor.getColumnIndex("openid")));
        userInfoModel.setCity(cursor.getString(cursor.getColumnIndex("city")));
        userInfoModel.setProvice(cursor.getString(cursor.getColumnIndex("provice")));
        userInfoModel.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
        userInfoModel.setSubscribe(cursor.getInt(cursor.getColumnIndex("subscribe")));
        userInfoModel.setSubsribeTime(cursor.getString(cursor.getColumnIndex("subscribe_time")));
        userInfoModel.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
        return userInfoModel;
    }

    /**
     * Builds the column values for insert and update; the keys match the names read in
     * getUserInfo, including the spelling provice.
     */
    private ContentValues getContentValues(UserInfoModel userInfoModel){

        ContentValues values = new ContentValues();
        values.put("subscribe",userInfoModel.getSubscribe());
        values.put("city",userInfoModel.getCity());
        values.put("groupid",userInfoModel.getGroupid());
        values.put("headimgurl",userInfoModel.getHeadImagUrl());
        values.put("nickname",userInfoModel.getNickName());
        values.put("openid",userInfoModel.getOpenId());
        values.put("provice",userInfoModel.getProvice());
        values.put("sex",userInfoModel.getSex());
        values.put("remark",userInfoModel.getRemark());
        values.put("subscribe_time",userInfoModel.getSubsribeTime());
        return values;
    }

    /**
     * Returns the first row whose openid matches, or null when nothing matches or the query
     * throws; the exception is only logged.
     */
    public  synchronized UserInfoModel query(String openId){
        SQLiteDatabase db = helper.getReadableDatabase();
        UserInfoModel userInfoModel=null;

        if (db == null) {
            LogUtils.e(TAG + "SQLiteDateBase is null");
        } else {
            Cursor cursor = null;
            try {
                cursor = db.query("tab_user_info", null, "openid=? ", new String[]{String.valueOf(openId)}, null, null, null);
                if(cursor == null || cursor.isClosed()) {
                    return userInfoModel;
                }
                if(!cursor.moveToFirst())
                    return userInfoModel;
                userInfoModel=getUserInfo(cursor);
            } catch (Exception e) {
                LogUtils.d(TAG + e);
            } finally {
                // The finally block also runs on the early returns above, so the cursor and the
                // database are closed on every path.
                if(cursor!=null&&!cursor.isClosed()){
                    cursor.close();
                }
                if(db.isOpen()){
                    db.close();
                }
            }
        }
        return userInfoModel;
    }

    /**
     * Adds a new row and returns true only when SQLite reports a row id; a null model or a -1
     * result from insert gives false.
     */
    public  synchronized  boolean insert(UserInfoModel userInfoModel) {
        boolean isSuccess = false;
        if(userInfoModel!=null){
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db == null) {
            LogUtils.e(TAG + "SQLiteDateBase is null");
        } else {
            ContentValues values=getContentValues(userInfoModel);
            long rowId = db.insert("tab_user_info", null, values);
            if(rowId==-1){
                LogUtils.d(TAG + "Fail to insert db");
                if(db.isOpen()){
                    db.close();
                }
            }else{
                if(db.isOpen()){
                    db.close();
                }
                isSuccess=true;
            }
        }
        }
        return isSuccess;
    }

    /**
     * Chooses between insert and update by first looking up the openid; the model must not be
     * null, because its openid is read directly. The nested calls take the same lock again, which
     * Java allows, so no other synchronized call on this helper runs between the check and the
     * write.
     */
    public  synchronized boolean insertOrUpdate(UserInfoModel userInfoModel){
       UserInfoModel sourceModel= query(userInfoModel.getOpenId());
         if(sourceModel==null){
             return  insert(userInfoModel);
         }else{
             return update(userInfoModel);
         }
    }

    /**
     * Overwrites every mapped column, openid included, of each row whose openid equals the
     * model's.
     */
    public  synchronized boolean update(UserInfoModel userInfoModel) {
        boolean isSuccess = false;
        if(userInfoModel!=null){
            SQLiteDatabase db = helper.getWritableDatabase();
            if (db == null) {
                LogUtils.e(TAG + "SQLiteDateBase is null");
            } else {
                ContentValues values=getContentValues(userInfoModel);
                long rows = db.update("tab_user_info", values, "openid=?", new String[]{String.valueOf(userInfoModel.getOpenId())});
                if(rows==-1){
                    LogUtils.d(TAG + "Fail to insert db");
                    if(db.isOpen()){
                        db.close();
                    }
                }else{
                    if(db.isOpen()){
                        db.close();
                    }
                    isSuccess=true;
                }
            }
        }
        return isSuccess;
    }

    /**
     * Removes every row whose openid equals the model's, and returns true once a database was
     * obtained.
     */
    public  synchronized boolean delete(UserInfoModel userInfoModel) {
        boolean isSuccess = false;
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db == null) {
            LogUtils.e(TAG + "SQLiteDateBase is null");
        } else {
            db.delete("tab_user_info", "openid=?", new String[]{String.valueOf(userInfoModel.getOpenId())});
            if(db.isOpen()){
                db.close();
            }
            isSuccess=true;
        }
        return isSuccess;
    }

    /**
     * A groupId of -1 selects every row; any other value adds a filter, so 3 gives select * from
     * tab_user_info where groupid=3. An empty list is returned when no database is obtained.
     */
    public  synchronized  List<UserInfoModel> getUserList(int groupId) {
        String sql = "select * from tab_user_info";
        if (groupId != -1) {
            sql += " where groupid=" + groupId;
        }
        SQLiteDatabase db = helper.getReadableDatabase();
        List<UserInfoModel> userList=new ArrayList<>();
        if (db != null) {
            Cursor cursor = db.rawQuery(sql, new String[]{});
            while (cursor.moveToNext()) {
                userList.add(getUserInfo(cursor));
            }
            cursor.close();
            db.close();
        }
        return userList;
    }
    /**
     * Pages through the same selection: groupId -1, limit 20 and offset 40 give select * from
     * tab_user_info limit 20 offset 40, which is rows 41 to 60. With no ORDER BY, rows come in
     * SQLite's own order.
     */
    public   synchronized  List<UserInfoModel> getUserList(int groupId,int limit,int offset){
        String sql = "select * from tab_user_info";
        if (groupId != -1) {
            sql += " where groupid="+groupId;
        }
        sql+=" limit "+ limit + " offset " + offset;
        SQLiteDatabase db = helper.getReadableDatabase();
        List<UserInfoModel> userList=new ArrayList<>();
        if (db != null) {
            Cursor cursor = db.rawQuery(sql, new String[]{});
            while (cursor.moveToNext()) {
                userList.add(getUserInfo(cursor));
            }
            cursor.close();
            db.close();
        }
        return userList;
    }

}
