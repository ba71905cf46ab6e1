/*
 * Background job that reports the current DND state once. On the "com.amazon.send_dnd_event"
 * action it reads the state through DndUtils and serializes it with Gson as an "enabled" flag. It
 * sends that as an Alexa.DoNotDisturb ReportDoNotDisturb event through EventClient. The
 * asynchronous result is logged and recorded as a Minerva metric. A failure metric carries the
 * result code's name, so each non-success code gets its own metric. Any other action is logged as
 * unknown and nothing is sent.
 */
package com.amazon.tv.alexanotifications.dnd;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import amazon.event.ipc.Event;
import amazon.event.ipc.EventClient;
import amazon.event.ipc.ResultCode;
import amazon.event.ipc.ResultHandler;
import com.google.gson.Gson;
import com.amazon.tv.alexanotifications.metrics.MetricsConstants;
import com.amazon.tv.alexanotifications.metrics.MinervaMetricsHelper;
import com.amazon.tv.alexanotifications.utils.DndUtils;

/**
 * Sends the Do Not Disturb acknowledgment events
 */
public class DndAcknowledgmentEventHandler extends JobIntentService {
    private static final String TAG = "FTAN_DndAckHandler";
    private static final String DND_ACKNOWLEDGMENT_EVENT_NAME = "ReportDoNotDisturb";

    public static void enqueueWork(Context context, Intent serviceIntent) {
        // Job ID 7 is fixed for this class. JobIntentService expects one class to use one ID
        // consistently; DndSyncService uses 2. The application context keeps the job from holding
        // a shorter-lived context.
        JobIntentService.enqueueWork(context.getApplicationContext(), DndAcknowledgmentEventHandler.class, 7, serviceIntent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if (intent.getAction().equals("com.amazon.send_dnd_event")) {
            // The state is read when the work runs, not when it was enqueued, so the event carries
            // the state at send time.
            boolean isDndOn = DndUtils.isDNDEnabled(getApplicationContext());
            Log.i(TAG, "Sending DND Acknowledgment event");
            sendDoNotDisturbAcknowledgementEvent(isDndOn);
        } else {
            Log.e(TAG, "Unknown intent received");
        }
    }

    private void sendDoNotDisturbAcknowledgementEvent(boolean isDndOn) {
        final Context context = getApplicationContext();
        DoNotDisturbPayload data = new DoNotDisturbPayload(isDndOn);
        Gson gson = new Gson();
        // For example, DND on serializes to {"enabled":true}.
        String json = gson.toJson(data);
        EventClient eventClient = new EventClient(context);
        // This is a single sendEvent call with no timeout or retry settings, unlike
        // DndSyncService's request-based path. The handler fires later with a ResultCode.
        eventClient.sendEvent(new Event("Alexa.DoNotDisturb", DND_ACKNOWLEDGMENT_EVENT_NAME), json, new ResultHandler() {
            @Override
            public void onResult(ResultCode resultCode) {
                if (resultCode == ResultCode.SUCCESS) {
                    Log.i(TAG, "DND Acknowledgement event succesfully sent");
                    MinervaMetricsHelper.recordMinervaMetricEvent(context,
                            MetricsConstants.Minerva.GENERIC_GROUP_ID,
                            MetricsConstants.Minerva.GENERIC_SCHEMA_ID,
                            MetricsConstants.METRIC_DND_ACK_EVENT_SUCCESSFUL);
                } else {
                    Log.i(TAG, "Failed to send DND Acknowledgment event");
                    MinervaMetricsHelper.recordMinervaMetricEvent(context,
                            MetricsConstants.Minerva.GENERIC_GROUP_ID,
                            MetricsConstants.Minerva.GENERIC_SCHEMA_ID,
                            MetricsConstants.METRIC_DND_ACK_EVENT_FAILURE + resultCode.name());
                }
            }
        });
    }
}
