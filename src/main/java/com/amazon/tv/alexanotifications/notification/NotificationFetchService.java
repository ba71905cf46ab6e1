/*
 * Fetches every pending notification page by page from the list service and hands the collected
 * list to a NotificationAggregator for merging. startService enqueues work only when
 * Utils.isFarFieldEnabled returns true, and the intent carries the earcon file name and the
 * new-notification flag. JobIntentService calls onCreate first, which builds the aggregator and
 * its AndroidNotificationPublisher, and then runs onHandleWork on a background thread. After a
 * complete fetch the service merges and then enqueues a NotificationExpiryService check, so each
 * such check follows a finished merge.
 */
package com.amazon.tv.alexanotifications.notification;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import com.amazon.tv.alexanotifications.metrics.MetricsConstants;
import com.amazon.tv.alexanotifications.metrics.MinervaMetricsHelper;
import com.amazon.tv.alexanotifications.notification.model.AlexaNotification;
import com.amazon.tv.alexanotifications.server.ListNotificationServiceCall;
import com.amazon.tv.alexanotifications.server.ListNotificationServiceResponse;
import com.amazon.tv.alexanotifications.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NotificationFetchService extends JobIntentService {
    private static final String TAG = "FTAN_NotificationFetchS";
    private static final String EXTRA_PLAY_EARCON_FILENAME = "com.amazon.tv.alexanotifications.extra.play_earcon_file_name";
    private static final String EXTRA_IS_NEW_NOTIFICATION = "com.amazon.tv.alexanotifications.extra.is_new_notification";
    private static final int MAX_FAILED_PAGE_REQUESTS = 3;
    /**
     * Set once in onCreate and reused by every onHandleWork call on this service instance.
     */
    private NotificationAggregator mNotificationAggregator;

    /**
     * Starts this service to perform action Fetch with the given parameters.
     */
    public static void startService(Context context, boolean isNewNotification, String earconFileName) {
        // When this check is false, no intent is built and nothing is enqueued, so no fetch, merge
        // or expiry check follows.
        if(!Utils.isFarFieldEnabled(context)) {
            Log.i(TAG, "device not far-field supported; ignoring notification service start");
        } else {
            Log.i(TAG, "Starting notification service");
            Intent intent = new Intent(context, NotificationFetchService.class);
            intent.putExtra(EXTRA_PLAY_EARCON_FILENAME, earconFileName);
            intent.putExtra(EXTRA_IS_NEW_NOTIFICATION, isNewNotification);
            // JobIntentService requires a single job id for each service class, so the value 1
            // must stay the same for every enqueue of this service.
            JobIntentService.enqueueWork(context.getApplicationContext(), NotificationFetchService.class, 1, intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidNotificationPublisher notificationPublisher = new AndroidNotificationPublisher(this);
        mNotificationAggregator = new NotificationAggregator(this, notificationPublisher);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // A null intent is skipped, so it records no metric and starts no fetch.
        if (intent != null) {
            handleActionFetchNotification(intent, getApplicationContext());
        }
    }

    /**
     * Handle action Fetch notification in the provided background thread with the provided
     * parameters. A failed page request is retried with the same page token, up to
     * MAX_FAILED_PAGE_REQUESTS failures in all.
     */
    private void handleActionFetchNotification(Intent intent, Context context) {
        // Missing extras fall back to false and null, and a null earcon name is passed to
        // mergeNotifications unchanged.
        boolean isNewNotification = intent.getBooleanExtra(EXTRA_IS_NEW_NOTIFICATION, false);
        String earconFileName = intent.getStringExtra(EXTRA_PLAY_EARCON_FILENAME);
        if (Log.isLoggable(TAG, Log.INFO)) {
            Log.i(TAG, "Start fetching of notifications with isNewNotification=" + isNewNotification);
        }
        // Recorded once per fetch, before any page request, even when every request later fails.
        MinervaMetricsHelper.recordMinervaMetricEvent(context,
                                                      MetricsConstants.Minerva.GENERIC_GROUP_ID,
                                                      MetricsConstants.Minerva.GENERIC_SCHEMA_ID,
                                                      MetricsConstants.METRIC_NOTIFICATION_FETCH_REQUEST);

        ListNotificationServiceCall listNotificationServiceCall =
                new ListNotificationServiceCall(context, NotificationStatus.PENDING);
        List<AlexaNotification> pendingAlexaNotificationList = new ArrayList<>();
        // A null token asks for the first page; each later token is taken from the previous
        // response's next link.
        String pageToken = null;
        int failedPageRequests = 0;
        // The loop ends when a response is null or has no next link, or at the
        // MAX_FAILED_PAGE_REQUESTS-th IOException. An IOException leaves pageToken unchanged, so
        // the same page is requested again, at once.
        while (true) {
            try {
                ListNotificationServiceResponse listNotificationServiceResponse =
                        listNotificationServiceCall.getListOfNotifications(pageToken);
                // Counted for each page call that returns without an IOException, including a call
                // that returns null.
                MinervaMetricsHelper.recordMinervaMetricEvent(context,
                                                              MetricsConstants.Minerva.GENERIC_GROUP_ID,
                                                              MetricsConstants.Minerva.GENERIC_SCHEMA_ID,
                                                              MetricsConstants.METRIC_NOTIFICATION_LIST_FETCH_REQUEST);
                // A page with a null notification list adds nothing, but paging still continues
                // when that page has a next link.
                if (listNotificationServiceResponse != null && listNotificationServiceResponse.getNotifications() != null) {
                    for (AlexaNotification alexaNotification : listNotificationServiceResponse.getNotifications()) {
                        pendingAlexaNotificationList.add(alexaNotification);
                    }
                }
                if (listNotificationServiceResponse == null || listNotificationServiceResponse.getLinks() == null
                        || listNotificationServiceResponse.getLinks().getNext() == null) {
                    break;
                }
                pageToken = listNotificationServiceResponse.getLinks().getNext().getLink();
            } catch (IOException exception) {
                Log.e(TAG, exception.getMessage());
                // The fetch ends without a merge, which would remove every stored notification
                // missing from the pages fetched so far.
                if (++failedPageRequests == MAX_FAILED_PAGE_REQUESTS) {
                    return;
                }
            }
        }
        Log.i(TAG, "No of pending alexa notifications fetched = " + pendingAlexaNotificationList.size());
        // Reached only when paging ended without reaching the failure limit; an empty list is
        // still passed when no notifications came back.
        mNotificationAggregator.mergeNotifications(pendingAlexaNotificationList,
                isNewNotification, earconFileName);
        // Reached only after mergeNotifications returns, so a fetch that gave up on failures
        // enqueues no expiry check.
        startNotificationExpiryService(context);
    }


    /**
     * Queues an intent with the OP_CHECK_FOR_EXPIRED_NOTIFICATIONS action through
     * NotificationExpiryService.enqueueWork, passing the caller's context as given.
     */
    private void startNotificationExpiryService(Context context) {
        Intent i = new Intent(context, NotificationExpiryService.class);
        i.setAction(NotificationExpiryService.OP_CHECK_FOR_EXPIRED_NOTIFICATIONS);
        NotificationExpiryService.enqueueWork(context, i);
    }
}
