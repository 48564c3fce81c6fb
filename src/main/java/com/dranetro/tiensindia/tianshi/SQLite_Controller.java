/*
 * Wraps one writable SQLite database holding a single table of stored user rows. open() builds the
 * helper and fetches the database, after which insert, count, delete-all and read run on it, and
 * close() hands release back to the helper. Calling any data method before open() fails, since the
 * database field is only set there.
 */
package com.dranetro.tiensindia.tianshi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

public class SQLite_Controller {

    private Context ourcontext;
    private SQLiteDatabase database;
    private DatabaseHandler dbhandler;

    public SQLite_Controller(Context c) {
        ourcontext = c;
    }

    /**
     * Returns this so construction and opening can be chained in one expression.
     */
    public SQLite_Controller open() throws SQLException {
        dbhandler = new DatabaseHandler(ourcontext);
        database = dbhandler.getWritableDatabase();
        return this;
    }

    public void close() {
        dbhandler.close();
    }

    public void insertLoginStatus(String memo, String status) {
        System.out.println("Login status inserted");
        ContentValues cv = new ContentValues();
        cv.put("memono", memo);
        cv.put("login_status", status);
        database.insert("tianshi_user", null, cv);
    }

    //count stored user rows
    public long fetchCount() {
        String countQuery = "SELECT COUNT(*) FROM tianshi_user";
        SQLiteStatement statement = database.compileStatement(countQuery);
        long count = statement.simpleQueryForLong();
        statement.close();
        System.out.println("Count " + count);
        return count;
    }

    //delete all stored user rows
    public void deleteAll() {
        database.execSQL("delete from tianshi_user");
    }

    public Cursor readID() {
        String selectAllQuery = "select * from tianshi_user ;";
        Cursor c = database.rawQuery(selectAllQuery, null);
        // Dumping walks the cursor to its end, so the rewind below is what leaves it on the first
        // row for the caller; on an empty table the rewind finds no row and returns false.
        Log.d("EXPENSE LIST", DatabaseUtils.dumpCursorToString(c));
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

}
