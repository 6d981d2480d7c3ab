/*
 * Stores pairs of user type and user ID in a local SQLite table and answers whether a given ID has
 * been saved under a given type. The helper creates the single USER table when the database is
 * first opened. A version change drops and recreates that table, so every stored row is lost. Rows
 * are written by insertUserData and read by CheckintoDatabase, and each of them gets its database
 * handle from the helper on demand.
 */
package com.welriren.videocond2h.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper
{
    public static final String TAG = "DBHelper.java";
    public Context context;

    private static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "Videocond2h_db.db";

    /* USER Table */
    public static final String USER_TABLE_NAME = "USER";
    public static final String USER_COLUMN_USERTYPE = "USERTYPE";
    public static final String USER_COLUMN_USERID = "USERID";
    private static final String CREATE_TABLE_USER = "create table " + USER_TABLE_NAME +
            " (" + USER_COLUMN_USERTYPE + " String , " + USER_COLUMN_USERID + " String)";

    public DBHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(CREATE_TABLE_USER);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        db.execSQL("DROP TABLE IF EXISTS " + USER_TABLE_NAME);
        onCreate(db);
    }

    /**
     * Adds one row and returns true without checking the row ID that db.insert reports. No unique
     * constraint exists, so repeated calls with the same pair add duplicate rows.
     */
    public boolean insertUserData(String strusertype, String strusrid)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(USER_COLUMN_USERTYPE, strusertype);
        contentValues.put(USER_COLUMN_USERID, strusrid);

        db.insert(USER_TABLE_NAME, null, contentValues);
        return true;
    }

    /**
     * Matches type with SQL LIKE, so '%' and '_' in it act as wildcards. It then compares each
     * returned ID with user ignoring case, for example stored "ab12" matches "AB12". Any
     * exception, including one from a null stored ID reached before a match, is printed and gives
     * false.
     */
    public Boolean CheckintoDatabase(String type,String user) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String Query = "SELECT  " + USER_COLUMN_USERID
                    + " FROM " + USER_TABLE_NAME
                    + " where " + USER_COLUMN_USERTYPE
                    + " like ?";
            cursor = db.rawQuery(Query, new String[]{type});

            if (cursor.moveToFirst()) {
                do {
                    String user1 = cursor.getString(0);
                    if (user1.equalsIgnoreCase(user)) {
                        return true;
                    }
                }

                while (cursor.moveToNext());
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            // Runs on every exit, including the early return of true inside the loop, so the
            // cursor is always closed.
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }
}
