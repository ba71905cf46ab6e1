/*
 * Content provider over the single notifications table, opened through the shared
 * NotificationDbOpenHelper in onCreate. The uri argument never selects a table: query, update and
 * delete pass the caller's selection straight to SQLite, and every write notifies observers
 * registered on that same uri.
 */
package com.amazon.tv.alexanotifications.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

public class NotificationContentProvider extends ContentProvider {

    private static final String TAG = "FTAN_NtfnContentProvide";
    private NotificationDbOpenHelper mNotificationDbOpenHelper;

    @Override
    public boolean onCreate() {
        mNotificationDbOpenHelper = NotificationDbOpenHelper.getNotificationDbOpenHelperInstance(getContext());

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = mNotificationDbOpenHelper.getReadableDatabase();

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        // Every query reads the notifications table whatever the uri, with no grouping or having
        // clause.
        qb.setTables(NotificationDataContract.TABLE_NAME);

        return qb.query(db, projection, selection,
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mNotificationDbOpenHelper.getWritableDatabase();
        // CONFLICT_REPLACE deletes any row that clashes on _id before inserting, so inserting with
        // an existing _id overwrites that row.
        long id = db.insertWithOnConflict(NotificationDataContract.TABLE_NAME, null,
                values, SQLiteDatabase.CONFLICT_REPLACE);
        getContext().getContentResolver().notifyChange(uri, null);
        // Returns the table name and the new row id, so id 7 gives "notifications/7"; a failed
        // insert puts -1 there.
        return Uri.parse(NotificationDataContract.TABLE_NAME + "/" + id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        SQLiteDatabase db = mNotificationDbOpenHelper.getWritableDatabase();
        // Returns the count of rows changed; a null selection updates every row.
        int count = db.update(NotificationDataContract.TABLE_NAME, values, selection,
                selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        Log.e(TAG, "Unsupported function getType() called in ContentProvider");
        return "";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mNotificationDbOpenHelper.getWritableDatabase();
        // A null selection deletes every row in the table.
        int count = db.delete(NotificationDataContract.TABLE_NAME, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
