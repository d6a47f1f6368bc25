/*
 * Runs queries against the record table through the shared ExpressDatabase helper.
 */
package com.d.database.db;

import android.database.Cursor;

/** Queries on the notification records table. */
public class RecordDao {
    static final String TABLE = "record";
    private final ExpressDatabase database;

    RecordDao(ExpressDatabase database) {
        this.database = database;
    }

    /**
     * Counts every row; the cursor is closed in finally even if reading fails.
     */
    public int getDbCount() {
        Cursor cursor = database.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }
}
