/*
 * Names shared by the provider and the open helper: the database file, provider authority, table
 * and columns, plus the content URI built from the authority and table name.
 */
package com.amazon.tv.alexanotifications.database;

import android.net.Uri;

public final class NotificationDataContract {

    private NotificationDataContract() {
        //DO NOT CALL
    }

    public static final String DB_NAME = "notifications.db";
    public static final String AUTHORITY = "com.amazon.tv.alexanotifications.notificationcontentprovider";
    public static final String TABLE_NAME = "notifications";
    /**
     * _id is the integer primary key; the two date columns hold integers per the table DDL.
     */
    public static final String ID = "_id";
    public static final String COLUMN_NOTIFICATION_ID = "notification_id";
    public static final String COLUMN_EXPIRY_DATE = "expiry_date";
    public static final String COLUMN_LAST_UPDATED_DATE = "last_update";

    /**
     * The content:// style URL for this table
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
}
