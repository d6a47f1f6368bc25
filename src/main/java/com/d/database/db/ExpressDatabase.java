/*
 * Opens the single app-wide SQLite database holding one record table. The table has an
 * auto-increment id, a package name, a title, content and a post time. RecordDao queries it.
 */
package com.d.database.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The SQLite database of the stored notification records. */
public class ExpressDatabase extends SQLiteOpenHelper {
    private static final String NAME = "express.db";
    private static final int VERSION = 1;
    private static ExpressDatabase instance;

    /**
     * Synchronized lazy creation ensures only one helper exists. Holding the application context
     * keeps an activity from being leaked.
     */
    public static synchronized ExpressDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ExpressDatabase(context.getApplicationContext());
        }
        return instance;
    }

    private ExpressDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created. The table name comes from RecordDao
        // so that both sides stay in step.
        db.execSQL("CREATE TABLE " + RecordDao.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " package_name TEXT, title TEXT, content TEXT, post_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Each call returns a new DAO over this same helper.
     */
    public RecordDao getRecordDao() {
        return new RecordDao(this);
    }
}
