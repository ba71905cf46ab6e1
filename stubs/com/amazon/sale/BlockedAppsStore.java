package com.amazon.sale;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.amazon.tv.alexanotifications.sale.SaleContract;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the device's blocked-apps settings store, a system provider at SaleContract's
 * authority. It keeps the blocked package names: a query of CONTENT_URI/&lt;package&gt; answers that
 * package's row if it is blocked (CONTENT_URI alone, every row), insert blocks the package in the
 * values, delete of CONTENT_URI/&lt;package&gt; unblocks it, and each change notifies the observers
 * of CONTENT_URI/&lt;package&gt;.
 */
public class BlockedAppsStore extends ContentProvider {
    private static final String PACKAGE = SaleContract.BlockedPackages.COLUMN_PACKAGE_NAME;

    private final Set<String> blocked = new LinkedHashSet<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {PACKAGE});
        String packageName = packageOf(uri);
        for (String name : blocked) {
            if (packageName == null || packageName.equals(name)) {
                cursor.addRow(new Object[] {name});
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String packageName = values.getAsString(PACKAGE);
        boolean added;
        synchronized (this) {
            added = blocked.add(packageName);
        }
        if (added) {
            changed(packageName);
        }
        return Uri.withAppendedPath(SaleContract.BlockedPackages.CONTENT_URI, packageName);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String packageName = packageOf(uri);
        boolean removed;
        synchronized (this) {
            removed = blocked.remove(packageName);
        }
        if (removed) {
            changed(packageName);
        }
        return removed ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static String packageOf(Uri uri) {
        return uri.getPathSegments().size() > 1 ? uri.getLastPathSegment() : null;
    }

    private void changed(String packageName) {
        getContext().getContentResolver().notifyChange(
                Uri.withAppendedPath(SaleContract.BlockedPackages.CONTENT_URI, packageName), null);
    }
}
