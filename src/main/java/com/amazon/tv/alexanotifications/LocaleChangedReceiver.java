/*
 * Reacts to a system locale change by starting NotificationFetchService, so notifications can be
 * fetched again. Any other action is logged as an error and ignored.
 */
package com.amazon.tv.alexanotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.tv.alexanotifications.notification.NotificationFetchService;

public class LocaleChangedReceiver extends BroadcastReceiver {

    private static final String TAG = "FTAN_LocaleChanged";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The action is checked explicitly, so unexpected intents only produce a log line.
        if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
            Log.i(TAG, "Received locale changed broadcast");
            NotificationFetchService.startService(context, false, null);
        } else {
            Log.e(TAG, "Unknown intent received in LocaleChanged class");
        }
    }
}
