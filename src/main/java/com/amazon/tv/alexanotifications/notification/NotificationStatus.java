/*
 * Maps each notification status to the lowercase name that getName returns, such as "pending" for
 * PENDING.
 */
package com.amazon.tv.alexanotifications.notification;

public enum NotificationStatus {
    ARCHIVED("archived"),
    PENDING("pending");

    private String mStatus;

    NotificationStatus(String status) {
        mStatus = status;
    }

    public String getName() {
        return mStatus;
    }
}
