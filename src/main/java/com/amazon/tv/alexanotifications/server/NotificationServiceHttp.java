package com.amazon.tv.alexanotifications.server;

import android.content.Context;

import com.amazon.tv.alexanotifications.utils.Utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens requests to the notifications service at the URL the device setting gives.
 */
final class NotificationServiceHttp {
    private static final int CONNECT_TIME_OUT = 15000;        // ms
    private static final int READ_TIME_OUT = 15000;        // ms

    private NotificationServiceHttp() {
    }

    /**
     * @return the connection, after the service answered with a 2xx status
     * @throws IOException when no URL is set, the request fails or the status is not 2xx
     */
    static HttpURLConnection open(Context context, String pathAndQuery, String method) throws IOException {
        final String baseUrl = Utils.getNotificationsServiceUrl(context);
        if (baseUrl == null) {
            throw new IOException("No notifications service URL set");
        }
        final HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + pathAndQuery).openConnection();
        connection.setConnectTimeout(CONNECT_TIME_OUT);
        connection.setReadTimeout(READ_TIME_OUT);
        connection.setRequestMethod(method);
        final int status = connection.getResponseCode();
        if (status / 100 != 2) {
            connection.disconnect();
            throw new IOException(method + " " + pathAndQuery + " answered HTTP " + status);
        }
        return connection;
    }
}
