/*
 * Keeps a record of each login in the SDK's account table and reads back the newest one.
 * saveAccount copies eleven AccountBean properties into a ContentValues row and inserts it.
 * selectLatestAccount reads the same column names back, newest id first, and rebuilds an
 * AccountBean from that row. Both go through SQLiteUtils.getDatabase, so SQLiteUtils.init has to
 * have run before either is called, and the column names here must match the table
 * SQLiteUtils.onCreate builds.
 */
package com.pellatro.sdk.utils;

import android.content.ContentValues;
import android.database.Cursor;

import com.pellatro.sdk.entity.AccountBean;

/**
 * Saves the accounts that logged in and finds the latest one for one-click login.
 */
public class AccountUtils {

    /**
     * Created lazily on the first getInstance call; the class holds no other state, so every
     * caller works on the same shared database.
     */
    private static AccountUtils sInstance;

    public static AccountUtils getInstance() {
        if (sInstance == null) {
            sInstance = new AccountUtils();
        }
        return sInstance;
    }

    /**
     * A second save with the same user_name and account_type replaces the earlier row instead of
     * adding one. The replacement gets a new, higher id, and that is how selectLatestAccount finds
     * the most recent login.
     */
    public void saveAccount(AccountBean account) {
        ContentValues values = new ContentValues();
        values.put("user_name", account.getUserName());
        values.put("user_id", account.getUserId());
        values.put("user_password", account.getUserPassword());
        values.put("user_token", account.getUserToken());
        values.put("account_type", account.getAccountType());
        values.put("phone_number", account.getPhoneNumber());
        values.put("area_code", account.getPhoneAreaCode());
        values.put("login_time", account.getLoginTime());
        values.put("over_time", account.getOverTime());
        values.put("create_time", account.getCreateTime());
        values.put("game_id", account.getGameId());
        SQLiteUtils.getDatabase().insert(SQLiteUtils.TABLE_ACCOUNT, null, values);
    }

    /**
     * @return the account saved last, or null when none was saved
     */
    public AccountBean selectLatestAccount() {
        // Ordering by id descending with a limit of 1 yields at most the single newest row;
        // try-with-resources closes the cursor on both return paths, including the null one.
        try (Cursor cursor = SQLiteUtils.getDatabase().query(SQLiteUtils.TABLE_ACCOUNT, null, null, null,
                null, null, "id DESC", "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            AccountBean account = new AccountBean();
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent from the
            // table; a column stored as NULL comes back as null in the bean.
            account.setUserName(cursor.getString(cursor.getColumnIndexOrThrow("user_name")));
            account.setUserId(cursor.getString(cursor.getColumnIndexOrThrow("user_id")));
            account.setUserPassword(cursor.getString(cursor.getColumnIndexOrThrow("user_password")));
            account.setUserToken(cursor.getString(cursor.getColumnIndexOrThrow("user_token")));
            account.setAccountType(cursor.getString(cursor.getColumnIndexOrThrow("account_type")));
            account.setPhoneNumber(cursor.getString(cursor.getColumnIndexOrThrow("phone_number")));
            account.setPhoneAreaCode(cursor.getString(cursor.getColumnIndexOrThrow("area_code")));
            account.setLoginTime(cursor.getString(cursor.getColumnIndexOrThrow("login_time")));
            account.setOverTime(cursor.getString(cursor.getColumnIndexOrThrow("over_time")));
            account.setCreateTime(cursor.getString(cursor.getColumnIndexOrThrow("create_time")));
            account.setGameId(cursor.getString(cursor.getColumnIndexOrThrow("game_id")));
            return account;
        }
    }
}
