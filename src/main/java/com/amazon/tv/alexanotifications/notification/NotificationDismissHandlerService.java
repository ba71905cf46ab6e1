/*
 * Reports a user's dismissal of a notification to the server. Callers enqueue an intent with
 * action ACTION_DISMISS and the notification id in EXTRA_NOTIFICATION_ID. onHandleWork then makes
 * a DismissNotificationServiceCall for that id on the worker thread and ignores intents with any
 * other action.
 */
package com.amazon.tv.alexanotifications.notification;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import com.amazon.tv.alexanotifications.server.DismissNotificationServiceCall;

import java.io.IOException;

/**
 * This is a service which will inform the alexa cloud when a notification is deleted by the user.
 *
 */
public class NotificationDismissHandlerService extends JobIntentService {
	
	private static final String TAG = "NtfnDeleteHandleService";
	
	public static final String ACTION_DISMISS = "NotificationDismissHandlerService.DISMISS";

    public static final String EXTRA_NOTIFICATION_ID = "NotificationId";
	
	public static void enqueueWork(final Context context, final Intent intent) {
		enqueueWork(context.getApplicationContext(), NotificationDismissHandlerService.class,
				5, intent);
	}
	
	@Override
	public void onCreate() {
		Log.d(TAG, "onCreate()");
		super.onCreate();
	}
	
	@Override
	protected void onHandleWork(final Intent intent) {
		
		// The id is read before the action check and is null if the extra is absent; it is passed
		// to the call as is.
		final String notificationId = intent.getStringExtra(EXTRA_NOTIFICATION_ID);
        final String action = intent.getAction();
        if (ACTION_DISMISS.equals(action)) {
            final DismissNotificationServiceCall ds = new DismissNotificationServiceCall(this.getApplicationContext(), notificationId);
            try {
                ds.dismissNotification();
            }
            catch (IOException e) {
                // Only the exception message is logged, and the dismissal is not retried.
                Log.e(TAG, e.getMessage());
            }
        }
	}

}
