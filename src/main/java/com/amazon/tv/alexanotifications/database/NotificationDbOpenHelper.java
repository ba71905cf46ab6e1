/*
 * Process-wide SQLite helper for notifications.db: a synchronized getter lazily creates one
 * instance, onCreate builds the notifications table, and an upgrade drops and rebuilds it.
 */
package com.amazon.tv.alexanotifications.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class NotificationDbOpenHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;
    /**
     * Built from the first caller's context; contexts passed to the getter later are ignored.
     */
    private static NotificationDbOpenHelper mNotificationDbOpenHelper;

    /**
     * notification_id and last_update are NOT NULL, expiry_date may be null, and _id as an integer
     * primary key aliases SQLite's rowid.
     */
    private static final String DDL_CREATE_TABLE = "CREATE TABLE " + NotificationDataContract.TABLE_NAME + " ("
            + NotificationDataContract.ID + " integer primary key, "
            + NotificationDataContract.COLUMN_NOTIFICATION_ID + " Text NOT NULL,"
            + NotificationDataContract.COLUMN_EXPIRY_DATE + " integer,"
            + NotificationDataContract.COLUMN_LAST_UPDATED_DATE  + " integer not null)";

    private static final String DDL_DROP_TABLE = "DROP TABLE IF EXISTS " + NotificationDataContract.TABLE_NAME;

    private NotificationDbOpenHelper(Context context) {
        super(context, NotificationDataContract.DB_NAME, null, VERSION);
    }

    public static synchronized NotificationDbOpenHelper getNotificationDbOpenHelperInstance(Context context) {
        if (mNotificationDbOpenHelper == null) {
            mNotificationDbOpenHelper = new NotificationDbOpenHelper(context);
        }
        return mNotificationDbOpenHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(DDL_CREATE_TABLE);
        Log.i("OpenHelper", "Opened FDatabase");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising VERSION above 1 discards every stored row, since the table is dropped and
        // recreated empty.
        db.execSQL(DDL_DROP_TABLE);
        db.execSQL(DDL_CREATE_TABLE);
    }
}
