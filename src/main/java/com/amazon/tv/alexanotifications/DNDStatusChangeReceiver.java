/*
 * Handles the Alexa do-not-disturb broadcast. It extracts the directive payload with
 * DirectiveParser and turns it into a DoNotDisturbPayload with Gson. When DND is enabled, it
 * records a metric, blocks this app's package through the client from DndUtils and queues an LED
 * animation. When DND is disabled, it records a metric and unblocks the package. In both cases an
 * acknowledgment job is queued through DndAcknowledgmentEventHandler afterwards.
 */
package com.amazon.tv.alexanotifications;

import amazon.speech.ipc.directive.DirectiveParser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.amazon.tv.alexanotifications.dnd.DndAcknowledgmentEventHandler;
import com.amazon.tv.alexanotifications.dnd.DoNotDisturbPayload;
import com.amazon.tv.alexanotifications.led.LedAnimationService;
import com.amazon.tv.alexanotifications.metrics.MetricsConstants;
import com.amazon.tv.alexanotifications.metrics.MinervaMetricsHelper;
import com.amazon.tv.alexanotifications.utils.DndUtils;

public class DNDStatusChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "FTAN_DNDStatusChange";
    /**
     * Only broadcasts carrying this exact action are processed; any other action returns without
     * doing anything.
     */
    private static final String DO_NOT_DISTURB_INTENT_ACTION = "com.amazon.speech.Alexa.DoNotDisturb_SetDoNotDisturb";
    private static final String DND_LED_ANIMATION_RESOURCE = "do_not_disturb";
    /**
     * Sent to LedAnimationService as the "AnimationTimeOut" extra, paired with the resource name
     * above.
     */
    private static final int DND_LED_ANIMATION_TIMEOUT = 5500;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (DO_NOT_DISTURB_INTENT_ACTION.equals(action)) {
            Log.i(TAG, "Received DND change broadcast");
            // The payload travels as a JSON string inside the directive and is parsed into a typed
            // object on the next lines.
            String payloadString = DirectiveParser.parse(intent).getPayload();
            Gson jsonHelper = new Gson();
            DoNotDisturbPayload payload = jsonHelper.fromJson(payloadString, DoNotDisturbPayload.class);

            // The enabled branch also plays the LED animation; the disabled branch only unblocks.
            if (payload.isEnabled()) {
                Log.i(TAG, "Blocking Alexa notifications");
                MinervaMetricsHelper.recordMinervaMetricEvent(context.getApplicationContext(), MetricsConstants.Minerva.GENERIC_GROUP_ID,
                        MetricsConstants.Minerva.GENERIC_SCHEMA_ID, MetricsConstants.METRIC_TURN_ON_DND_DIRECTIVE);
                blockAlexaNotifications(context);
                playDNDLedAnimation(context);
            } else {
                Log.i(TAG, "Unblocking Alexa notifications");
                MinervaMetricsHelper.recordMinervaMetricEvent(context.getApplicationContext(), MetricsConstants.Minerva.GENERIC_GROUP_ID,
                        MetricsConstants.Minerva.GENERIC_SCHEMA_ID, MetricsConstants.METRIC_TURN_OFF_DND_DIRECTIVE);
                unblockNotifications(context);
            }

            // This runs after the block or unblock call in both branches, so the acknowledgment is
            // queued only after the state change was requested.
            Intent dndAckEventIntent = new Intent();
            dndAckEventIntent.setAction("com.amazon.send_dnd_event");
            DndAcknowledgmentEventHandler.enqueueWork(context, dndAckEventIntent);
        }
    }

    private void blockAlexaNotifications(Context context) {
        // Uses this app's own package name, so only notifications attributed to this package are
        // blocked.
        DndUtils.getSaleClientInstance(context).blockPackage(context.getPackageName());
    }

    private void unblockNotifications(Context context) {
        DndUtils.getSaleClientInstance(context).unblockPackage(context.getPackageName());
    }

    private void playDNDLedAnimation(Context context) {
        // The resource name and timeout travel as extras, and the work is queued instead of run
        // inside the receiver.
        Intent ledIntent = new Intent(context, LedAnimationService.class);
        ledIntent.putExtra("AnimationTimeOut", DND_LED_ANIMATION_TIMEOUT);
        ledIntent.putExtra("AnimationResource", DND_LED_ANIMATION_RESOURCE);
        LedAnimationService.enqueueWork(context, ledIntent);
    }
}
