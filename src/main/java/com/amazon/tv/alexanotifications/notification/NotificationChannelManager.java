/*
 * Makes sure the app's notification channel exists on the given NotificationManager. It looks the
 * channel up by its fixed id and creates it with default importance only when that lookup finds
 * nothing, so repeated calls leave an existing channel, including any settings already on it,
 * untouched.
 */
package com.amazon.tv.alexanotifications.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.util.Log;

public class NotificationChannelManager {

    private static final String TAG = "FTAA_NotificationChanne";

    /**
     * Package-visible, and used both as the lookup key and as the id of the channel that is
     * created.
     */
    static final String NOTIFICATION_CHANNEL_ID = "ftan_notification_channel_id";
    private static final String NOTIFICATION_CHANNEL_NAME = "FireTvAlexaNotifications notification channel";
    private static final String NOTIFICATION_CHANNEL_DESCRIPTION = "FireTvAlexaNotifications notification channel";

    void publishAppNotificationChannel(final NotificationManager notificationManager) {
        // getNotificationChannel returns null when no channel with this id has been created yet,
        // which is the only case that leads to creation.
        final NotificationChannel existingChannel = notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID);
        if (existingChannel != null) {
            Log.i(TAG, "Channel " + NOTIFICATION_CHANNEL_ID + " already present; ignoring.");
        } else {
            Log.i(TAG, "Publishing channel " + NOTIFICATION_CHANNEL_ID);
            final NotificationChannel notificationChannel =
                    new NotificationChannel(
                            NOTIFICATION_CHANNEL_ID,
                            NOTIFICATION_CHANNEL_NAME,
                            NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(NOTIFICATION_CHANNEL_DESCRIPTION);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

}
