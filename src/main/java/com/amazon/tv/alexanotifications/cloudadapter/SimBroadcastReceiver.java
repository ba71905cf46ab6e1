/*
 * Handles two speech broadcasts: a Notify directive starts a notification fetch with the
 * directive's earcon settings, and a connectivity change reporting a connected state records a
 * metric, queues a DND status sync and starts a fetch without an earcon. onReceive dispatches on
 * the intent action to one of two private handlers, and any other action is logged and ignored.
 * The shared MAPPER decodes the directive payloads.
 */
package com.amazon.tv.alexanotifications.cloudadapter;

import amazon.speech.ipc.directive.Directive;
import amazon.speech.ipc.directive.DirectiveParser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.tv.alexanotifications.dnd.DndAcknowledgmentEventHandler;
import com.amazon.tv.alexanotifications.metrics.MetricsConstants;
import com.amazon.tv.alexanotifications.metrics.MinervaMetricsHelper;
import com.amazon.tv.alexanotifications.notification.NotificationFetchService;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class SimBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "FTAN_NtfnSimBroadcast";
    private static final String DND_SYNC_INTENT_ACTION = "com.amazon.dndSyncIntentAction";
    private static final String ACTION_NOTIFICATION_INDICATOR = "com.amazon.speech.NotificationIndicator_Notify";
    private static final String ACTION_CONNECTIVITY_CHANGE = "com.amazon.speech.CONNECTIVITY_ACTION";
    private static final String EXTRA_CONNECTIVITY = "com.amazon.speech.EXTRA_CONNECTIVITY";
    public static final String DIRECTIVE_NAME_NOTIFY = "Notify";
    static final ObjectMapper MAPPER = new ObjectMapper();

    static {
        // Omits null fields when writing and tolerates payload keys that
        // NotificationDirectivePayload does not model, so extra directive fields do not fail
        // parsing.
        MAPPER.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    private void handleNotificationChangeIndicator(Context context, Intent intent) {
        try {
            Log.i(TAG, "on receiving new notification");
            Directive directive = DirectiveParser.parse(intent);

            // Directives with any other name are parsed but otherwise ignored.
            if (DIRECTIVE_NAME_NOTIFY.equals(directive.getName())) {
                String payload = directive.getPayload();
                NotificationDirectivePayload notificationDirectivePayload =
                        MAPPER.readValue(payload, NotificationDirectivePayload.class);
                // Forwards the directive's earcon flag and earcon file name to the fetch service
                // started here.
                NotificationFetchService.startService(context,
                        notificationDirectivePayload.getRenderBehavior().getPlayEarcon(),
                        notificationDirectivePayload.getRenderBehavior().getEarconFileName());
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Illegal Argument exception while parsing the directive", e);
        } catch (Exception e) {
            // Any other failure, such as malformed JSON in the payload, is logged at the
            // what-a-terrible-failure level and the broadcast is dropped.
            Log.wtf(TAG, "Exception while processing directive", e);
        }
    }

    private void handleSimConnectivityChange(Context context, Intent intent) {
        // A missing extra reads as false, so only an explicit connected state triggers the sync;
        // disconnects are ignored.
        if (intent.getBooleanExtra(EXTRA_CONNECTIVITY, false)) {

            Log.i(TAG, "Alexa connected, Sending DND event and Fetching notifications");
            MinervaMetricsHelper.recordMinervaMetricEvent(context.getApplicationContext(),
                    MetricsConstants.Minerva.GENERIC_GROUP_ID,
                    MetricsConstants.Minerva.GENERIC_SCHEMA_ID,
                    MetricsConstants.METRIC_SIM_CONNECTION_DND);

            //Send dnd event to sync the status
            Intent syncDndIntent = new Intent();
            // Queues DND sync work under this action before the fetch starts.
            syncDndIntent.setAction("com.amazon.send_dnd_event");
            DndAcknowledgmentEventHandler.enqueueWork(context, syncDndIntent);

            //fetch notifications
            NotificationFetchService.startService(context, false, null);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Routes by action string; each of the two known actions maps to exactly one handler
        // above.
        switch (intent.getAction()) {
            case ACTION_NOTIFICATION_INDICATOR:
                handleNotificationChangeIndicator(context, intent);
                break;
            case ACTION_CONNECTIVITY_CHANGE:
                handleSimConnectivityChange(context, intent);
                break;
            default:
                Log.e(TAG, "Unknown action, ignoring.");
        }
    }
}
