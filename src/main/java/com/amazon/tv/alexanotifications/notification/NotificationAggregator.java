package com.amazon.tv.alexanotifications.notification;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.amazon.android.service.hdmi.AmazonHdmiServiceManager;
import com.amazon.tv.alexanotifications.database.DataBaseAutoCloseable;
import com.amazon.tv.alexanotifications.database.NotificationDataContract;
import com.amazon.tv.alexanotifications.database.NotificationDbOpenHelper;
import com.amazon.tv.alexanotifications.database.NotificationDto;
import com.amazon.tv.alexanotifications.metrics.MetricsConstants;
import com.amazon.tv.alexanotifications.metrics.MinervaMetricsHelper;
import com.amazon.tv.alexanotifications.notification.model.AlexaNotification;
import com.amazon.tv.alexanotifications.sale.SaleClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class manages the notifications received from the server.
 * Its responsiblity is to manage when a notification will be displayed.
 */
public class NotificationAggregator {
	
    /**
     * This class decides which received notifications are stored, removed and announced. Every
     * database access goes through the content resolver.
     */
    private static final String TAG = "NotificationAggregator";
    private AndroidNotificationPublisher mAndroidNotificationPublisher;
    private final Context mContext;
    
    NotificationAggregator(final Context context, final AndroidNotificationPublisher androidNotificationPublisher) {
        mAndroidNotificationPublisher = androidNotificationPublisher;
        mContext = context;
    }
    
    //Retrieve the notifications stored in DB
    private List<NotificationDto> getCurrentNotificationsFromDatabase() {
    	
        // Returns an empty list when the query gives no cursor. When reading fails it returns only
        // the rows read so far, because the exception is logged and not rethrown. Callers cannot
        // tell a failed read from an empty table.
        final ContentResolver cr = mContext.getContentResolver();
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
                    final int id = cursor.getInt(cursor.getColumnIndex(NotificationDataContract.ID));
                    final String notificationId = cursor.getString(cursor.getColumnIndex(NotificationDataContract.COLUMN_NOTIFICATION_ID));
                    final long expiryDate = cursor.getLong(cursor.getColumnIndex(NotificationDataContract.COLUMN_EXPIRY_DATE));
                    final long lastUpdate = cursor.getLong(cursor.getColumnIndex(NotificationDataContract.COLUMN_LAST_UPDATED_DATE));
                    currentNotificationDtos.add(new NotificationDto(id, notificationId, lastUpdate, expiryDate));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error while retrieving notifications from Db.", e);
        }
        
        return currentNotificationDtos;
    }
    
    /**
     * returns a list of notifications which needs to be added/updated
     * @param currentNotifications current list of notifications in Db
     * @param aggregatedNotifications list of notifications received from the server
     * @return the notifications that are new or newer than their stored copy
     */
    private List<AlexaNotification> getNotificationsToAddOrUpdate(final List<NotificationDto> currentNotifications, final List<AlexaNotification> aggregatedNotifications) {
    	
        // Keyed by notification id. If stored rows repeat an id, the last row's timestamp wins.
        final Map<String, Long> currentNotificationLookupMap = new HashMap<>();
        for (final NotificationDto currentNotification : currentNotifications) {
            currentNotificationLookupMap.put(currentNotification.getNotificationId(), currentNotification.getLastUpdatedTimeStamp());
        }
        
        final List<AlexaNotification> alexaNotificationsToAdd = new ArrayList<>();
        //Filter out the notifications present in DB currently vs the new aggregated list.
        //All the new notifiations which are not in the DB needs to be added.
        for (final AlexaNotification aggregatedNotification : aggregatedNotifications) {
            if (!currentNotificationLookupMap.containsKey(aggregatedNotification.getId())) {
                // add incoming
                alexaNotificationsToAdd.add(aggregatedNotification);
            }
        }
        
        //For the already existing notification, if the last updated timestamp is less than notification arival time 
        //then that notification needs to be added.
        for (final AlexaNotification aggregatedNotification : aggregatedNotifications) {
            // Equal timestamps do not count as an update. With a stored last_update of 1000, an
            // incoming event time of 1500 is included and 1000 is skipped. New items come first in
            // the result and updates after them. An id repeated in the input is added once per
            // occurrence.
            if ((currentNotificationLookupMap.containsKey(aggregatedNotification.getId())) 
            		&& ((currentNotificationLookupMap.get(aggregatedNotification.getId())) < ((aggregatedNotification.getEventTime().getMillis())))) {
            	// update incoming
            	alexaNotificationsToAdd.add(aggregatedNotification);
            }
        }
        return alexaNotificationsToAdd;
    }
    
    // retrieve the list of notifications that need to be removed from DB
    private List<NotificationDto> getNotificationsToRemove(final List<NotificationDto> currentNotifications, final List<AlexaNotification> aggregatedNotifications) {
    	
        // An empty server list removes every stored notification.
        final Set<String> aggregatedAlexaNotificationIDs = new HashSet<>();
        for (final AlexaNotification alexaNotification : aggregatedNotifications) {
            aggregatedAlexaNotificationIDs.add(alexaNotification.getId());
        }
        
        //Find out all the notifications which are present in DB and does not exist in the new list retrieved from 
        //the server response.
        final List<NotificationDto> alexaNotificationsToRemove = new ArrayList<>();
        for (final NotificationDto currentNotification : currentNotifications) {
            if (!aggregatedAlexaNotificationIDs.contains(currentNotification.getNotificationId())) {
                //remove outdated
                alexaNotificationsToRemove.add(currentNotification);
            }
        }
        return alexaNotificationsToRemove;
    }
    
    // Checks if this application is blocked
    private boolean isAlexaNotificationsBlocked() {
        final SaleClient saleClient = new SaleClient(mContext.getApplicationContext());
        return saleClient.isApplicationBlocked(mContext.getPackageName());
    }
    
    // checks whether the media playback is acrtive right now.
    private boolean isMediaPlayBackActive() {
    	return isVideoPlaybackInProgress() || isMusicPlaybackInProgress();
    }
    
    private boolean isMusicPlaybackInProgress() {
        return (((AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE)).isMusicActive());
    }

    private boolean isVideoPlaybackInProgress() {
        // Below Android M the playback state is not queried, so video is always reported as
        // active. This keeps vibration off on those versions.
        boolean isVideoPlaybackActive = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final AmazonHdmiServiceManager manager = mContext.getSystemService(AmazonHdmiServiceManager.class);
            isVideoPlaybackActive = manager.isMediaPlaying();
        }
        return isVideoPlaybackActive;
    }
    
    //Persist the new/updated notifications in DB
    public void addOrUpdateNotificationsInDatabase(final List<AlexaNotification> notificationsToAddOrUpdate) {
    	
        final ContentResolver cr = mContext.getContentResolver();
        // Every entry is passed to insert, whether new or updated. The stored last_update becomes
        // the incoming event time, which is what the next merge compares against.
        for (final AlexaNotification notificationToAddOrUpdate : notificationsToAddOrUpdate) {
            ContentValues values = new ContentValues();
            values.put(NotificationDataContract.COLUMN_NOTIFICATION_ID, notificationToAddOrUpdate.getId());
            values.put(NotificationDataContract.COLUMN_EXPIRY_DATE, notificationToAddOrUpdate.getExpiryTime().getMillis());
            values.put(NotificationDataContract.COLUMN_LAST_UPDATED_DATE, notificationToAddOrUpdate.getEventTime().getMillis());
            cr.insert(NotificationDataContract.CONTENT_URI, values);
        }
    }
   
    /**
     * This method is for updating the current alexa notification state.
     * The given list replaces the stored notifications: stored ones missing from it are removed,
     * new or newer ones are stored and published.
     * @param inputNotifications current list of Alexa notifications
     * @param notify whether the new notifications should be announced to the user
     * @param earconFileName earcon file name from the directive (not used here)
     */
    public void mergeNotifications(final List<AlexaNotification> inputNotifications,
            final boolean notify, final String earconFileName) {
    	
        // The try-with-resources block closes the wrapper even when a step below throws.
        final SQLiteDatabase db = NotificationDbOpenHelper.getNotificationDbOpenHelperInstance(mContext).getWritableDatabase();
        try (final @SuppressWarnings("unused") DataBaseAutoCloseable ds = new DataBaseAutoCloseable(db)) { 
        	
            // A failed read returns an empty list here. Then every incoming notification is
            // treated as new and nothing is removed.
            final List<NotificationDto> currentNotifications = getCurrentNotificationsFromDatabase();
            
            //Get the notifications which needs to be removed from DB
            final List<NotificationDto> notificationsToRemove = getNotificationsToRemove(currentNotifications, inputNotifications);
            //Get the new notifications which was received from server and needs to be added to DB
            final List<AlexaNotification> notificationsToAddOrUpdate = getNotificationsToAddOrUpdate(currentNotifications, inputNotifications);
            
            //Delete notifications
            removeNotfications(notificationsToRemove);
            //Add new notifications
            addOrUpdateNotificationsInDatabase(notificationsToAddOrUpdate);
            
            // The metric is only sent for non-empty batches. Three items give the event name
            // NEW_NOTIFICATION_NO_3.
            if (notificationsToAddOrUpdate.size()>0) {
                String unreadCountEventName = MetricsConstants.METRIC_NEW_NOTIFICATION + MetricsConstants.DELIMITER
                        + MetricsConstants.METRIC_NOTIFICATION_NO + MetricsConstants.DELIMITER + notificationsToAddOrUpdate.size();
                MinervaMetricsHelper.recordMinervaMetricEvent(mContext, MetricsConstants.Minerva.GENERIC_GROUP_ID,
                MetricsConstants.Minerva.GENERIC_SCHEMA_ID, unreadCountEventName);
            }
            // Reached only when every step above succeeded. Any exception skips this and all
            // publishing below, and the catch only logs it.
            db.setTransactionSuccessful();
            
            //Now this notification is updated in DB, so publish the notification status to android system.
            mAndroidNotificationPublisher.publishAlexaNotificationCard(inputNotifications.size());
            
            //Anything that we want to do additionaly depending on the invocation source if any it can be added here
            boolean shouldNotify = notify;
            // All three flags start from the caller's notify value. The checks below can only turn
            // them off, never on.
            boolean shouldSound = notify;
            boolean shouldVibrate = notify;
            
            //media playback details are required for deciding the notification mode.
            final boolean mediaPlaybackStatus = isMediaPlayBackActive();
            if (Log.isLoggable(TAG, Log.INFO)) {
                Log.i(TAG, "Media playback status=" + mediaPlaybackStatus);
            }
            
            //Next check whether the alexa notification is blocked. if it is blocked, then sending any updates
            //to that by publishing the notifications to android os is not needed.
            if (isAlexaNotificationsBlocked()) {
                // Blocking clears the alert flags only. The new items are still stored, and the
                // card above is still published with the full list size rather than the number of
                // new items.
                shouldNotify = false;
                shouldSound = false;
                shouldVibrate = false;
            } else if (mediaPlaybackStatus) {
                // If media playback is active, then shouldVibrate will be set to false
                shouldVibrate = false;
            }
            if (Log.isLoggable(TAG, Log.INFO)) {
                Log.i(TAG, "No of new notifications received=" + notificationsToAddOrUpdate.size());
            }
            //publish the new notifications to Android Os
            mAndroidNotificationPublisher.publishNewNotification(notificationsToAddOrUpdate, shouldNotify, shouldSound, shouldVibrate);
            
        } catch (Exception e) {
            Log.e(TAG, "Error while updating the DB.", e);
        }
    }
    
    /**
     * delete the specified notifications from DB
     * @param notificationsToRemove notifications to delete
     */
    public void removeNotfications(final List<NotificationDto> notificationsToRemove) {
    	
    	// Deletes by notification_id, not _id, so every stored row with that id is removed. Each
    	// delete is a separate provider call.
    	final ContentResolver cr = mContext.getContentResolver();
        for (final NotificationDto toBeDeletedNotification : notificationsToRemove) {
            final String selectionClause =  "notification_id = ? ";
            final String[] selectionArgs = {toBeDeletedNotification.getNotificationId()};
            cr.delete(NotificationDataContract.CONTENT_URI, selectionClause, selectionArgs);
        }
    }
}
