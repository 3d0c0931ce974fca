/*
 * Keeps WeChat account credentials and VIP dates in the tab_account table of a local SQLite file
 * and mirrors writes to the Bmob backend. getInstance hands out one cached instance.
 * insertOrUpdate first queries the local row, then saves or updates the remote Bmob object, and
 * only in that success callback writes the local row, so the local table follows the remote
 * result. The read and write methods open the database and close it before returning. getAccount
 * and getContentValues map between a cursor row or ContentValues and AccountModel.
 */
package com.ixtador.weixingzh.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.ixtador.weixingzh.model.AccountModel;
import com.ixtador.weixingzh.util.LogUtils;
import com.ixtador.weixingzh.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountDBHelper extends BaseSQLiteHelper {
    private static final String TAG = UserInfoDBHelper.class.getSimpleName();
    /**
     * Cached instance shared by both getInstance overloads. It is public, and getLastAccount sets
     * it back to null, so the next getInstance call builds a new one.
     */
    public static AccountDBHelper helper;
    private Context context;

    public static synchronized AccountDBHelper getInstance(Context context){
        if(helper == null){
            helper = new AccountDBHelper(context, Default_Account_DB_NAME, null, DB_VERSION);
        }
        return helper;
    }

    /**
     * dbName is used only while no instance exists yet. Once helper is set, any name passed here
     * is ignored and the existing instance is returned.
     */
    public static synchronized AccountDBHelper getInstance(Context context, String dbName){
        if(helper == null){
            helper = new AccountDBHelper(context, dbName, null, DB_VERSION);
        }
        return helper;
    }

    public AccountDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    /**
     * Reads the row the cursor currently sits on, so the caller must already have moved the cursor
     * onto a row. The token column is not mapped.
     */
    private AccountModel getAccount(Cursor cursor){
        AccountModel account = new AccountModel();
        account.setAppId(cursor.getString(cursor.getColumnIndex(COL_ACCOUNT_ID)));
        account.setAppSercet(cursor.getString(cursor.getColumnIndex(COL_ACCOUNT_SECRET)));
        account.setRemarkName(cursor.getString(cursor.getColumnIndex(COL_ACCOUNT_REMARK)));
        account.setLoginTime(cursor.getString(cursor.getColumnIndex(COL_ACCOUNT_LOGIN_TIME)));
        account.setObjectId(cursor.getString(cursor.getColumnIndex(COL_ACCOUNT_BMOB_ID)));
        account.setVipStartTime(cursor.getString(cursor.getColumnIndex(COL_ACCOUNT_VIP_START)));
        account.setVipEndTime(cursor.getString(cursor.getColumnIndex(COL_ACCOUNT_VIP_END)));
        return account;
    }

    /**
     * Puts every column that getAccount reads, except _ID. The token column is left out, so an
     * update leaves it unchanged.
     */
    private ContentValues getContentValues(final AccountModel account){
        ContentValues values = new ContentValues();
        values.put(COL_ACCOUNT_ID, account.getAppId());
        values.put(COL_ACCOUNT_SECRET, account.getAppSercet());
        values.put(COL_ACCOUNT_REMARK, account.getRemarkName());
        values.put(COL_ACCOUNT_LOGIN_TIME, account.getLoginTime());
        values.put(COL_ACCOUNT_VIP_START, account.getVipStartTime());
        values.put(COL_ACCOUNT_VIP_END, account.getVipEndTime());
        values.put(COL_ACCOUNT_BMOB_ID, account.getObjectId());
        return  values;
    }

    /**
     * Returns null when no row matches, the database is null or the query throws. Only the first
     * matching row is read, and the database is closed on every path.
     */
    public synchronized AccountModel query(final String accountId){
        AccountModel account = null;
        SQLiteDatabase db = getReadableDatabase();
        if(db == null) {
            LogUtils.e(TAG + "SQLiteDateBase is null");
        }else{
            Cursor cursor = null;
            try {
                cursor = db.query(TAB_ACCOUNT, null, COL_ACCOUNT_ID + "=? ",
                        new String[]{accountId}, null, null, null);
                if (cursor != null && !cursor.isClosed()) {
                    // moveToFirst returns false when nothing matches. The early return still runs
                    // the finally block, so cursor and database are closed on this path too.
                    if (!cursor.moveToFirst()) {
                        return account;
                    }

                    account = getAccount(cursor);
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
        return account;
    }

    /**
     * The local lookup by app id decides between a Bmob save and a Bmob update. The method returns
     * true as soon as the request is started, before the remote call completes, so the result does
     * not report the outcome.
     */
    public synchronized boolean insertOrUpdate(final AccountModel account){
        AccountModel model = query(account.getAppId());
        if(model == null){
            account.save(context, new SaveListener() {
                @Override
                public void onSuccess() {
                     // The local insert runs only after the remote save succeeds.
                     insert(account);
                }

                @Override
                public void onFailure(int errorCode, String msg) {

                }
            });
        }else{
            // The Bmob update needs the object id, which is kept in the local row, so it is copied
            // from the stored model onto the incoming one before update is called.
            account.setObjectId(model.getObjectId());
            account.update(context, new UpdateListener() {
                @Override
                public void onSuccess() {
                    update(account);
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    ToastUtils.showMsg(context, msg);
                }
            });
        }
        return true;
    }


    /**
     * Returns true only when a row was inserted. A null account, a null database, or an insert
     * returning -1 all give false. The table has no unique constraint on account_id, so calling
     * this directly for an id already stored adds a second row.
     */
    public synchronized boolean insert(final AccountModel account){
        if(account != null) {
            SQLiteDatabase db = getWritableDatabase();
            if(db == null) {
                LogUtils.e(TAG + "SQLiteDateBase is null");
            }else{
                ContentValues values = getContentValues(account);
                if (db.insert(TAB_ACCOUNT, null, values) == -1) {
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
     * Matches on app id, so every local row with that id receives the new values.
     */
    public synchronized boolean update(AccountModel account){
        if(account != null) {
            SQLiteDatabase db = getWritableDatabase();
            if(db == null) {
                LogUtils.e(TAG + "SQLiteDateBase is null");
            }else{
                ContentValues values = getContentValues(account);
                if (db.update(TAB_ACCOUNT, values, COL_ACCOUNT_ID + "=?",
                        new String[]{String.valueOf(account.getAppId())}) == -1) {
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
        return false;
    }

    /**
     * Removes every row with the account's app id. The result is true whenever the database was
     * obtained, even if no row matched. A null account throws on getAppId.
     */
    public synchronized boolean delete(AccountModel account){
        boolean result = false;
        SQLiteDatabase db = getWritableDatabase();
        if(db == null){
            LogUtils.e(TAG + "SQLiteDateBase is null");
        }else{
            db.delete(TAB_ACCOUNT, COL_ACCOUNT_ID + "=?", new String[]{account.getAppId()});
            if(db.isOpen()){
                db.close();
            }
            result = true;
        }
        return result;
    }

    /**
     * Returns all stored accounts in the order SQLite yields them. The list is empty when the
     * table is empty or the database is null.
     */
    public synchronized List<AccountModel> getAccountList(){
        String sql = "select * from " + TAB_ACCOUNT;
        SQLiteDatabase db = getReadableDatabase();
        List<AccountModel> accountList = new ArrayList<>();
        if (db != null) {
            Cursor cursor = db.rawQuery(sql,  new String[]{});
            while (cursor.moveToNext()) {
                accountList.add(getAccount(cursor));
            }
            cursor.close();
            db.close();
        }
        return accountList;
    }

    /**
     * Returns the first row of an unordered select over the whole table; nothing sorts by login
     * time. Returns null when the table is empty.
     */
    public synchronized AccountModel getLastAccount(){
        AccountModel model = null;
        String sql = "select * from " + TAB_ACCOUNT;
        SQLiteDatabase db = getReadableDatabase();
        if (db != null) {
            Cursor cursor = db.rawQuery(sql,  new String[]{});
            if (cursor.moveToNext()){
                model = getAccount(cursor);
                cursor.close();
                db.close();
                return model;
            }
            cursor.close();
            db.close();
        }

        // no account stored: drop the cached instance
        helper = null;
        return model;
    }

}
