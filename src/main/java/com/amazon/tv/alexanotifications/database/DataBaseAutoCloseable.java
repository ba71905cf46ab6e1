/*
 * Wraps a database in a transaction scoped to a try-with-resources block: construction begins the
 * transaction, and close ends it and closes the database.
 */
package com.amazon.tv.alexanotifications.database;

import android.database.sqlite.SQLiteDatabase;

public class DataBaseAutoCloseable implements AutoCloseable {

    private final SQLiteDatabase mSQLiteDatabase;

    public DataBaseAutoCloseable(SQLiteDatabase database) {
        mSQLiteDatabase = database;
        mSQLiteDatabase.beginTransaction();
    }

    @Override
    public void close() {
        mSQLiteDatabase.endTransaction();
        mSQLiteDatabase.close();
    }
}
