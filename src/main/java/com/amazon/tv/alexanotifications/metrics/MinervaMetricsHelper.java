package com.amazon.tv.alexanotifications.metrics;

import android.content.Context;
import android.util.Log;

import com.amazon.minerva.client.api.AmazonMinerva;
import com.amazon.minerva.client.api.AmazonMinervaClientBuilder;
import com.amazon.minerva.client.api.MetricEvent;
import com.amazon.minerva.client.api.Predefined;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Helper class used to create and handle Minerva Client and Events.
 */

public final class MinervaMetricsHelper {

    /**
     * The client is held in one static field and shared by all callers. It is created lazily on
     * the first record if createClient has not run yet.
     */
    private static final String TAG = "FTAN_MinervaMetricsEmit";
    private static final String EVENT_COUNT_KEY = "eventCount";
    private static final String EVENT_NAME_KEY = "eventName";
    private static final long DEFAULT_COUNT = 1;
    private static AmazonMinerva sMinervaClient = null;
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    /**
     * Create a MinervaClient object using the passed in context.
     *
     * @param context that is used to initialize the Minerva Client.
     */
    public static void createClient(Context context) {
        Log.i(TAG, "Creating Client");
        // Each call builds a new client and overwrites the field. The previous client is not shut
        // down here.
        sMinervaClient = AmazonMinervaClientBuilder.standard(context)
                .withRegion(MetricsConstants.Minerva.US_EAST_1_REGION)
                .build();
    }

    /**
     * Record a MinervaMetricEvent using the passed in string values.
     *
     * @param context             that is used to initialize the Minerva Client.
     * @param minervaGroupId      Minerva group Id
     * @param minervaGenericId    Minerva Generic Id
     * @param metricEventName     Metric Event Name
     */
    public static void recordMinervaMetricEvent(final Context context,
                                                final String minervaGroupId,
                                                final String minervaGenericId,
                                                final String metricEventName) {
        final MetricEvent event = new MetricEvent(minervaGroupId, minervaGenericId);
        event.addString(EVENT_NAME_KEY, metricEventName);
        // The count is always 1, so every call records exactly one occurrence.
        event.addLong(EVENT_COUNT_KEY, DEFAULT_COUNT);
        // The context is only used when no client exists yet.
        addPredefinedKeysAndRecord(context, event);
    }

    /**
     * Predefined keys (device type, device language, marketplace id,
     * country of residence, device id, customer id are added to the Minerva Metric Event.
     * Event is then recorded to the Minerva Client.
     *
     * @param context     Context
     * @param metricEvent Metric Event
     */
    private static void addPredefinedKeysAndRecord(final Context context,
                                                   final MetricEvent metricEvent) {
        // The client is created on the calling thread before the hand-off, so the background task
        // always finds a non-null client.
        if (sMinervaClient == null) {
            MinervaMetricsHelper.createClient(context);
        }
        final AmazonMinerva client = sMinervaClient;
        // All predefined keys are added before the event is handed to another thread, and the
        // event is not touched afterwards.
        metricEvent.addPredefined(Predefined.DEVICE_TYPE);
        metricEvent.addPredefined(Predefined.MARKETPLACE_ID);
        metricEvent.addPredefined(Predefined.COUNTRY_OF_RESIDENCE);
        metricEvent.addPredefined(Predefined.DEVICE_ID);
        metricEvent.addPredefined(Predefined.CUSTOMER_ID);
        metricEvent.addPredefined(Predefined.DEVICE_LANGUAGE);
        // All records and the shutdown run in order on one shared background thread.
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "Recording Minerva Timed Event");
                client.record(metricEvent);
            }
        });
    }

    /**
     * Shutdown the MinevaClient.
     */
    public static void shutdown() {
        if (sMinervaClient != null) {
            // Runs after the records already handed off. The field is cleared, so a later record
            // creates a new client.
            final AmazonMinerva client = sMinervaClient;
            sMinervaClient = null;
            sExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "Shutting down Minerva Client");
                    client.shutdown();
                }
            });
        }
    }

    private MinervaMetricsHelper() {
    }
}
