/*
 * Opens the SDK's SQLite file pellatro.db at schema version 1 and defines its single account
 * table. init must run before getDatabase, which opens or creates the file on demand. onCreate
 * runs only when the file is first created.
 */
package com.pellatro.sdk.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's database: one table of the accounts that logged in on this device.
 */
public class SQLiteUtils extends SQLiteOpenHelper {

    public static final String TABLE_ACCOUNT = "account";
    private static SQLiteUtils sInstance;

    private SQLiteUtils(Context context) {
        super(context, "pellatro.db", null, 1);
    }

    public static void init(Context context) {
        if (sInstance == null) {
            // The application context is kept so that the helper holds no Activity; a later init
            // call is ignored.
            sInstance = new SQLiteUtils(context.getApplicationContext());
        }
    }

    public static SQLiteDatabase getDatabase() {
        return sInstance.getWritableDatabase();
    }

    /**
     * AUTOINCREMENT stops ids from being reused, so a row replaced under the UNIQUE clause always
     * gets an id above every earlier one.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 同一账号再次登录时替换旧记录，id递增，最大的id即最近登录的账号
        db.execSQL("CREATE TABLE " + TABLE_ACCOUNT + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " user_name TEXT, user_id TEXT, user_password TEXT, user_token TEXT, account_type TEXT,"
                + " phone_number TEXT, area_code TEXT, login_time TEXT, over_time TEXT, create_time TEXT,"
                + " game_id TEXT, UNIQUE (user_name, account_type) ON CONFLICT REPLACE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
