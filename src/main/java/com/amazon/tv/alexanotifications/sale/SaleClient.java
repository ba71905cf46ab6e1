/*
 * Wraps a ContentResolver for the blocked-packages table. A package counts as blocked when a query
 * for its own row returns at least one row. Blocking inserts a row with its name, and unblocking
 * deletes its row.
 */
package com.amazon.tv.alexanotifications.sale;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads and changes the blocked state of a package in the blocked-apps settings store.
 */
public class SaleClient {

    private final ContentResolver mContentResolver;

    public SaleClient(Context context) {
        mContentResolver = context.getContentResolver();
    }

    public boolean isApplicationBlocked(String packageName) {
        try (Cursor cursor = mContentResolver.query(packageUri(packageName), null, null, null, null)) {
            // A null cursor, as when no provider answers the authority, counts as not blocked;
            // try-with-resources closes a non-null cursor.
            return cursor != null && cursor.getCount() > 0;
        }
    }

    public void blockPackage(String packageName) {
        ContentValues values = new ContentValues();
        values.put(SaleContract.BlockedPackages.COLUMN_PACKAGE_NAME, packageName);
        // Nothing is checked first; what a second insert of the same package does is up to the
        // provider.
        mContentResolver.insert(SaleContract.BlockedPackages.CONTENT_URI, values);
    }

    public void unblockPackage(String packageName) {
        mContentResolver.delete(packageUri(packageName), null, null);
    }

    private static Uri packageUri(String packageName) {
        // packageName is appended as-is as the last path segment, e.g. CONTENT_URI followed by
        // /com.example.app.
        return Uri.withAppendedPath(SaleContract.BlockedPackages.CONTENT_URI, packageName);
    }
}
