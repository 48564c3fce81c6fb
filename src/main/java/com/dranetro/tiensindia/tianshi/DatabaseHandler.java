/*
 * Creates and versions a local SQLite database with one table of user rows. Each row holds a
 * memono and a login status as non-null text, plus an auto-increment _id.
 */
package com.dranetro.tiensindia.tianshi;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {

    //	VARIABLE DECLEARATION
    static final String DB_NAME = "TIANSHI_DB";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which drops the table and recreates it,
     * so existing rows are lost.
     */
    static final int DB_VERSION = 1;

    //	TABLE INFORMATION
    public static final String TABLE_NAME = "tianshi_user";
    public static final String ID = "_id";
    public static final String MEMONO = "memono";
    public static final String LOGIN_STATUS = "login_status";

    //CREATE TABLE QUERY
    public static final String CREATE_TABLE = "create table " + TABLE_NAME + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            MEMONO + "  TEXT" + " NOT NULL, " + LOGIN_STATUS + " TEXT" + " NOT NULL);";

    public DatabaseHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist.
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
