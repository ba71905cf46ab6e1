package com.amazon.tv.alexanotifications.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Handles a click on a notification.  Please note that this handler receive/delegate
 * method will be called on the BroadcastReceiver thread, so only minimal work is done here
 * and the rest is handed to NotificationClickHandlerService.
 */
public class NotificationClickHandlerReceiver extends BroadcastReceiver {

    private static final String TAG = "FTAN_NtfClickReceiver";
    
    /**
     * onReceive runs on the main thread and must return quickly. The intent is therefore passed
     * unchanged to the job service.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.i(TAG, "Notification click handler callback");
        // hand the work to the job service
        NotificationClickHandlerService.enqueueWork(context, intent);
    }
    
    
}
