package com.amazon.tv.alexanotifications.server;

import android.content.Context;
import android.net.Uri;

import com.amazon.tv.alexanotifications.cloudadapter.NotificationJsonConversion;
import com.amazon.tv.alexanotifications.notification.NotificationStatus;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Asks the notifications service for one page of the notifications in a status.
 */
public class ListNotificationServiceCall {

    private final Context mContext;
    private final NotificationStatus mStatus;

    public ListNotificationServiceCall(Context context, NotificationStatus status) {
        mContext = context;
        mStatus = status;
    }

    /**
     * @param pageToken the next link of the previous page; null asks for the first page
     */
    public ListNotificationServiceResponse getListOfNotifications(String pageToken) throws IOException {
        String pathAndQuery = "/notifications?status=" + mStatus.getName();
        if (pageToken != null) {
            pathAndQuery += "&pageToken=" + Uri.encode(pageToken);
        }
        final HttpURLConnection connection = NotificationServiceHttp.open(mContext, pathAndQuery, "GET");
        try (InputStream stream = connection.getInputStream()) {
            return NotificationJsonConversion.MAPPER.readValue(stream, ListNotificationServiceResponse.class);
        } finally {
            connection.disconnect();
        }
    }
}
