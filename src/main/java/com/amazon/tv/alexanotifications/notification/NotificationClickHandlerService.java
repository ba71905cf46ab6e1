/*
 * Does the background work for a click on the notification card. It records a click metric, then
 * sends a summary-tapped event carrying the device's default locale through a CsmClient built on
 * an EventClient. Work arrives through enqueueWork, which passes the application context and a
 * fixed job id, and onHandleWork runs later on the JobIntentService worker thread.
 */
package com.amazon.tv.alexanotifications.notification;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import amazon.event.ipc.EventClient;

import com.amazon.tv.alexanotifications.alexa.CsmClient;
import com.amazon.tv.alexanotifications.alexa.NotificationSummaryTapped;
import com.amazon.tv.alexanotifications.alexa.NotificationSummaryTappedPayload;
import com.amazon.tv.alexanotifications.metrics.MetricsConstants;
import com.amazon.tv.alexanotifications.metrics.MinervaMetricsHelper;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.Locale;

public class NotificationClickHandlerService extends JobIntentService {

    private static final String TAG = "FTAN_NtfClickService";
    
    public static void enqueueWork(final Context context, final Intent intent) {
        // JobIntentService requires every enqueue for one service class to use the same job id,
        // and the application context is passed rather than the caller's.
        enqueueWork(context.getApplicationContext(), NotificationClickHandlerService.class,
                4, intent);
    }

    @Override
    protected void onHandleWork(final Intent intent) {
        
        MinervaMetricsHelper.recordMinervaMetricEvent(getApplicationContext(), MetricsConstants.Minerva.GENERIC_GROUP_ID,
              MetricsConstants.Minerva.GENERIC_SCHEMA_ID, MetricsConstants.METRIC_NOTIFICATION_CARD_CLICKED);
        
        // The locale is sent in Locale.toString() form, for example en_US.
        final NotificationSummaryTappedPayload tappedPayload = NotificationSummaryTappedPayload.builder()
                .locale(Locale.getDefault().toString())
                .build();
        final NotificationSummaryTapped tappedEvent = new NotificationSummaryTapped(tappedPayload);
        
        final EventClient eventClient = new EventClient(getApplicationContext());
        final CsmClient<NotificationSummaryTappedPayload> csmClient = new CsmClient<NotificationSummaryTappedPayload>(eventClient);
        // If the payload cannot be serialized to JSON, the error is logged and the event dropped;
        // the click metric above has already been recorded by then.
        try {
            csmClient.sendEvent(tappedEvent);            
        } catch (JsonProcessingException e) {
            Log.e(TAG, "Exception while processing Json payload", e);
        }
    }

}
