/*
 * Background job that reports a DND change as a DoNotDisturbChanged event. enqueueWork first
 * passes job ID 2 to DndUtils.cancelExistingJobIfScheduled, then enqueues under that same ID.
 * onHandleWork reads the current DND state and, for the "com.amazon.dndSyncIntentAction" action,
 * sends it. Sending cancels any delivery this instance still holds and builds 5-second connect and
 * request timeouts. It wraps the {"enabled": ...} JSON in an EventRequest and records a "started"
 * metric. RequestDispatcher then executes the request. The callbacks record cancelled, success, or
 * failure metrics. mEventDeliveryPromise is per-instance state shared between successive sends.
 */
package com.amazon.tv.alexanotifications.dnd;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import amazon.event.client.Cancellable;
import amazon.event.client.CancellableCallback;
import amazon.event.client.EventRequest;
import amazon.event.client.RequestDispatcher;
import amazon.platform.event.common.config.timeout.Endpoint;
import amazon.platform.event.common.config.timeout.Endpoints;
import amazon.event.ipc.Event;
import amazon.event.ipc.EventClient;
import amazon.event.ipc.ResultCode;
import com.google.gson.Gson;
import com.amazon.tv.alexanotifications.metrics.MetricsConstants;
import com.amazon.tv.alexanotifications.metrics.MinervaMetricsHelper;
import com.amazon.tv.alexanotifications.utils.DndUtils;

import java.util.concurrent.TimeUnit;

/**
 * Reports DND changes as "DoNotDisturbChanged" events, on the speech service's guarantee path.
 * Delivery results of the in-process fallback arrive on a background handler thread.
 */
public class DndSyncService extends JobIntentService {
    private static final String TAG = "FTAN_DndSyncService";
    private static final String DND_CHANGED_EVENT_NAME = "DoNotDisturbChanged";
    /**
     * Holds the Cancellable of the latest dispatch from this instance. It is cleared and replaced
     * on each send, so only one delivery per instance stays cancellable.
     */
    private Cancellable mEventDeliveryPromise;
    /**
     * Handler on a HandlerThread created in the constructor. It is passed to
     * RequestDispatcher.execute as the callback handler.
     */
    private Handler mBackgroundHandler;

    /**
     * Passed to EventRequest as its retry count, next to PRIORITY.
     */
    private static final int MAX_RETRIES = 1;

    /**
     * Passed to EventRequest as the event's priority on the service's guarantee path.
     */
    private static final int PRIORITY = 1;

    public DndSyncService() {
        // Every construction starts its own "NotificationsBgWorker" thread.
        mBackgroundHandler = initializeBgThreadHandler();
    }

    public static void enqueueWork(Context context, Intent serviceIntent) {
        DndUtils.cancelExistingJobIfScheduled(context, 2);
        // The state is re-read when the job runs, so the job enqueued last still reports the
        // latest DND state.
        JobIntentService.enqueueWork(context.getApplicationContext(), DndSyncService.class, 2, serviceIntent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        String action = intent.getAction();
        Context context = getApplicationContext();
        boolean isDNDEnabled = DndUtils.isDNDEnabled(context);

        if (action.equals("com.amazon.dndSyncIntentAction")) {
            Log.i(TAG, "Sending DoNotDisturb Changed event");
            sendDoNotDisturbChangedEvent(isDNDEnabled);
        } else {
            Log.e(TAG, "Unknown intent");
        }
    }

    /**
     * HandlerThread.getLooper() blocks until the started thread has prepared its Looper. The
     * returned Handler therefore always has a live Looper.
     */
    public static Handler initializeBgThreadHandler() {
        HandlerThread bgThread = new HandlerThread("NotificationsBgWorker");
        bgThread.start();
        Looper bgLooper = bgThread.getLooper();
        return new Handler(bgLooper);
    }

    private void sendDoNotDisturbChangedEvent(boolean isDNDEnabled) {
        // Cancelling the earlier delivery first stops an older DND state from being delivered
        // alongside the newer one.
        if (mEventDeliveryPromise != null) {
            mEventDeliveryPromise.cancel();
            mEventDeliveryPromise = null;
        }

        final Context context = getApplicationContext();

        // TimeUnit converts 5 seconds to 5000 ms. The same value is used for the request timeout
        // below.
        Endpoint connectTimeout = Endpoints.withConnectTimeout(TimeUnit.SECONDS.toMillis(5L));

        Endpoint requestTimeout = Endpoints.withRequestTimeout(TimeUnit.SECONDS.toMillis(5L));

        DoNotDisturbPayload data = new DoNotDisturbPayload(isDNDEnabled);
        Gson gson = new Gson();
        // Produces the same body shape as the acknowledgment event, for example {"enabled":false}.
        String json = gson.toJson(data);
        EventClient eventClient = new EventClient(context);

        Event event = new Event("Alexa.DoNotDisturb", DND_CHANGED_EVENT_NAME);

        RequestDispatcher requestDispatcher = new RequestDispatcher(eventClient);
        // The arguments in order are the connect timeout, the request timeout, PRIORITY (1),
        // MAX_RETRIES (1) and a true flag.
        EventRequest eventRequest = new EventRequest(connectTimeout, requestTimeout, PRIORITY, MAX_RETRIES, true);
        // This is recorded before dispatch, so every attempt is counted even if no callback ever
        // arrives.
        MinervaMetricsHelper.recordMinervaMetricEvent(context,
                MetricsConstants.Minerva.GENERIC_GROUP_ID,
                MetricsConstants.Minerva.GENERIC_SCHEMA_ID,
                MetricsConstants.METRIC_DND_EVENT_STARTED);
        // The returned handle is kept so a later call can cancel this delivery. Callbacks run on
        // the main looper, or on mBackgroundHandler for the fallback, possibly after onHandleWork
        // has returned.
        mEventDeliveryPromise = requestDispatcher.execute(eventRequest, event, json, new CancellableCallback() {
            @Override
            public void onCancelled() {
                Log.e(TAG, "DoNotDisturb event cancelled");
                MinervaMetricsHelper.recordMinervaMetricEvent(context,
                        MetricsConstants.Minerva.GENERIC_GROUP_ID,
                        MetricsConstants.Minerva.GENERIC_SCHEMA_ID,
                        MetricsConstants.METRIC_DND_EVENT_CANCELLED);
            }

            @Override
            public void onResult(ResultCode resultCode) {
                if (resultCode == ResultCode.SUCCESS) {
                    Log.i(TAG, "Successfully sent DoNotDisturbChanged event");
                    MinervaMetricsHelper.recordMinervaMetricEvent(context,
                            MetricsConstants.Minerva.GENERIC_GROUP_ID,
                            MetricsConstants.Minerva.GENERIC_SCHEMA_ID,
                            MetricsConstants.METRIC_DND_EVENT_SUCCESSFUL);
                } else {
                    Log.e(TAG, "Failed to send DoNotDisturbChanged event");
                    MinervaMetricsHelper.recordMinervaMetricEvent(context,
                            MetricsConstants.Minerva.GENERIC_GROUP_ID,
                            MetricsConstants.Minerva.GENERIC_SCHEMA_ID,
                            MetricsConstants.METRIC_DND_EVENT_FAILURE + resultCode.name());
                }
            }
        }, mBackgroundHandler);
    }
}
