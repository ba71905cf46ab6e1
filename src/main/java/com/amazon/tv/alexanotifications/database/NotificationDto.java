package com.amazon.tv.alexanotifications.database;

/**
 * Plain holder for one notifications row; fields are set once in the constructor and never changed
 * here.
 */
public class NotificationDto {

    private String mNotificationId;
    private long mLastUpdatedTimeStamp;
    private long mExpiryDate;
    private int mRowId;

    /**
     * Argument order differs from field order: rowId, notificationId, lastUpdated, then expiry.
     */
    public NotificationDto(int rowId, String notificationId, long lastUpdatedTimeStamp, long expiryDate) {
        mNotificationId = notificationId;
        mLastUpdatedTimeStamp = lastUpdatedTimeStamp;
        mExpiryDate = expiryDate;
        mRowId = rowId;
    }

    /**
     * get the expiry date.
     * @return return expiryTime
     */
    public long getExpiryDate() {
        return mExpiryDate;
    }

    /**
     * get last updated time.
     * @return return last updated time
     */
    public long getLastUpdatedTimeStamp() {
        return mLastUpdatedTimeStamp;
    }

    /**
     * get NotificationId.
     * @return return notification Id
     */
    public String getNotificationId() {
        return mNotificationId;
    }

    /**
     * get Row Id.
     * @return return db row Id
     */
    public int getRowId() {
        return mRowId;
    }

}
