/*
 * Deletes stored notifications whose expiry time has passed and schedules an alarm for the next
 * expiry. On an intent with OP_CHECK_FOR_EXPIRED_NOTIFICATIONS, onHandleWork reads every row
 * through the content provider and picks the rows whose expiry is at or before now. It deletes
 * them by notification id through NotificationAggregator.removeNotfications, then sets an RTC
 * alarm at the earliest still-future expiry taken from the same snapshot. The alarm's
 * PendingIntent targets this service with that same action.
 */
package com.amazon.tv.alexanotifications.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import com.amazon.tv.alexanotifications.database.NotificationDataContract;
import com.amazon.tv.alexanotifications.database.NotificationDto;

import java.util.ArrayList;
import java.util.List;

/**
 * This service will handle the expiry of notifications.
 * Call enqueueWork() to put the work on the queue
 */
public class NotificationExpiryService extends JobIntentService {

    private static final String TAG = "FTAN_NtfnExpiryService";

    public static final String OP_CHECK_FOR_EXPIRED_NOTIFICATIONS = "CheckForExpiredNotifications";

    public static void enqueueWork(final Context context, final Intent intent) {
        // JobIntentService requires that all work enqueued for this class use one job id.
        enqueueWork(context.getApplicationContext(), NotificationExpiryService.class,
                3, intent);
    }

    /**
     * Reads all rows, since no selection is given, into DTOs. Any exception is logged and the rows
     * read before it are still returned, so a failed query yields an empty or partial list rather
     * than an error.
     */
    private List<NotificationDto> getCurrentNotificationsFromDatabase() {
        
        final ContentResolver cr = getContentResolver();
        final List<NotificationDto> currentNotificationDtos = new ArrayList<>();
        final String[] projection = {
                        NotificationDataContract.ID,
                        NotificationDataContract.COLUMN_NOTIFICATION_ID,
                        NotificationDataContract.COLUMN_EXPIRY_DATE,
                        NotificationDataContract.COLUMN_LAST_UPDATED_DATE
        };
        
        try (Cursor cursor = cr.query(NotificationDataContract.CONTENT_URI, projection, null, null, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex(NotificationDataContract.ID));
                    String notificationId = cursor.getString(cursor.getColumnIndex(NotificationDataContract.COLUMN_NOTIFICATION_ID));
                    long expiryDate = cursor.getLong(cursor.getColumnIndex(NotificationDataContract.COLUMN_EXPIRY_DATE));
                    long lastUpdate = cursor.getLong(cursor.getColumnIndex(NotificationDataContract.COLUMN_LAST_UPDATED_DATE));
                    currentNotificationDtos.add(new NotificationDto(id, notificationId, lastUpdate, expiryDate));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to query notifications from DB -- ", e);
        }
        
        return currentNotificationDtos;
    }

    private List<NotificationDto> getExpiredNotifications(final List<NotificationDto> currentNotificationDtos) {
        
        final List<NotificationDto> expiredNotificationDtos = new ArrayList<>();
        for (final NotificationDto notificationDto : currentNotificationDtos) {
            // An expiry equal to the current time counts as expired, and the clock is read again
            // for each row.
            if (notificationDto.getExpiryDate() <= System.currentTimeMillis()) {
                expiredNotificationDtos.add(notificationDto);
            }
        }
        return expiredNotificationDtos;
    }
    
    private long getNextExpiryTime(final List<NotificationDto> currentNotificationDtos) {
        
        // Long.MAX_VALUE is the sentinel for no future expiry, and setAlarm checks for it.
        // Example: at now=1000 with expiries 900, 1500 and 1200, 900 is skipped as past and the
        // result is 1200.
        long nextExpiryMillis = Long.MAX_VALUE;
        for (final NotificationDto notificationDto : currentNotificationDtos) {
            if ((notificationDto.getExpiryDate() > System.currentTimeMillis())
                    && (notificationDto.getExpiryDate() < nextExpiryMillis)) {
                nextExpiryMillis =  notificationDto.getExpiryDate();
            }
        }
        return nextExpiryMillis;
    }
    
    private void setAlarm(final long nextExpiryMillis, final Context context) {
        
        if (nextExpiryMillis != Long.MAX_VALUE) {
            // schedule an alarm
            final Intent alarmIntent = new Intent(context, NotificationExpiryService.class);
            alarmIntent.setAction(OP_CHECK_FOR_EXPIRED_NOTIFICATIONS);
            // Request code 0 with FLAG_UPDATE_CURRENT makes each call reuse the same
            // PendingIntent. Setting the alarm again therefore replaces the earlier alarm instead
            // of adding a second one.
            final PendingIntent pi = PendingIntent.getService(context, 0,
                                     alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            final AlarmManager mgr = (AlarmManager)context.getSystemService(ALARM_SERVICE);
            // RTC compares against wall-clock time, the same scale as the stored millis, and does
            // not wake the device; the alarm fires once the device is next awake.
            mgr.set(AlarmManager.RTC, nextExpiryMillis, pi);
        }
    }
    
	@Override
	protected void onHandleWork(final Intent intent) {
	    
		if (intent == null) {
		    Log.e(TAG, "Null intent received..So exiting.");
		} else {
			
	        final String action = intent.getAction();
            // Intents with any other action are ignored.
            if (OP_CHECK_FOR_EXPIRED_NOTIFICATIONS.equals(action)) {
                
                final List<NotificationDto> currentNotificationDtos = getCurrentNotificationsFromDatabase();
                
                final List<NotificationDto> expiredNotificationDtos = getExpiredNotifications(currentNotificationDtos);
                
                // The next alarm is set only when this run removed something; if nothing has
                // expired, no alarm is scheduled.
                if (!expiredNotificationDtos.isEmpty()) {
                    //Remove all the expired list of notifications.
                    NotificationAggregator aggregator 
                    	= new NotificationAggregator(this, new AndroidNotificationPublisher(this));
                    aggregator.removeNotfications(expiredNotificationDtos);
                    
                    // find the next expiry and schedule an alarm for it
                    final long nextExpiryMillis = getNextExpiryTime(currentNotificationDtos);
                    
                    // getNextExpiryTime works on the snapshot taken before deletion. It only
                    // considers future expiries, so the rows just removed cannot affect its
                    // result.
                    setAlarm(nextExpiryMillis, this);
                }
                
            } // if action.equals
		} // if intent != null
	} // protected void onHandleWork
} // class
