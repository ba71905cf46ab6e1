/*
 * Sends one PUT that sets a notification's status to archived. The id and context are fixed at
 * construction, so every call sends the same request.
 */
package com.amazon.tv.alexanotifications.server;

import android.content.Context;
import android.net.Uri;

import com.amazon.tv.alexanotifications.notification.NotificationStatus;

import java.io.IOException;

/**
 * Tells the notifications service that a notification is dismissed, which archives it there.
 */
public class DismissNotificationServiceCall {

    private final Context mContext;
    private final String mNotificationId;

    public DismissNotificationServiceCall(Context context, String notificationId) {
        mContext = context;
        mNotificationId = notificationId;
    }

    public void dismissNotification() throws IOException {
        // The id is URL-encoded as a path segment; the connection is closed at once since no body
        // is read, and a non-2xx status arrives from open as IOException.
        NotificationServiceHttp.open(mContext, "/notifications/" + Uri.encode(mNotificationId)
                + "?status=" + NotificationStatus.ARCHIVED.getName(), "PUT").disconnect();
    }
}
