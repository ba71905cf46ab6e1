package com.amazon.tv.alexanotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import amazon.speech.service.SpeechServiceStandIn.ReceivedEvent;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.amazon.led.LedAnimation;
import com.amazon.tv.alexanotifications.database.NotificationDataContract;
import com.amazon.tv.alexanotifications.dnd.DndAcknowledgmentEventHandler;
import com.amazon.tv.alexanotifications.led.LedAnimationService;
import com.amazon.tv.alexanotifications.metrics.MinervaMetricsHelper;
import com.amazon.tv.alexanotifications.sale.SaleClient;
import com.amazon.tv.alexanotifications.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * One test a job, each started as the device starts it, through the app's own receivers and jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Render behaviour with playEarcon and displayLed both true; with the sample data, the first
     * test expects three earcons and three LED starts from it.
     */
    static final String NOTIFY_WITH_EARCON_AND_LED = "{\"renderBehavior\":{\"playEarcon\":true,\"displayLed\":true}}";

    private DeviceHost host;

    @Before
    public void setUp() throws Exception {
        host = new DeviceHost(DeviceHost.SAMPLE);
    }

    @After
    public void tearDown() {
        // Runs after every test, including one that failed, so a host is never left open for the
        // next test.
        host.close();
    }

    /**
     * Each event becomes "namespace.name payload", with a single space before the payload JSON.
     */
    private List<String> events() {
        List<String> events = new ArrayList<>();
        for (ReceivedEvent event : host.speech.getEvents()) {
            events.add(event.namespace + "." + event.name + " " + event.payload);
        }
        return events;
    }

    @Test
    public void newNotificationDirectiveFetchesEveryPageAndPublishes() {
        host.broadcast(DeviceHost.newNotification(NOTIFY_WITH_EARCON_AND_LED));

        // titles(1) holds one summary entry per publish, and titles(2) holds one title per
        // notification fetched from every page of the sample.
        assertEquals(List.of("3 notifications"), DeviceHost.titles(1));
        assertEquals(List.of("Your package has been delivered", "Reminder: water the plants", "The weekly quiz is open"),
                DeviceHost.titles(2));
        // The second posted notification is checked for its secondary text line and for having a
        // large icon.
        Notification toast = NotificationHistory.POSTED.get(1).notification();
        assertEquals("Deliveries · 9:15 AM", toast.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(toast.getLargeIcon());
        assertEquals(3, host.earcons.get());
        assertEquals(3, DeviceHost.ledStarts("call_incoming"));
        // By the time the broadcast has been handled, every LED animation it started has stopped
        // again.
        assertTrue(LedAnimation.PLAYING.isEmpty());
        // n3 expired in 2020: the expiry check queued after the fetch removed it again.
        assertEquals(List.of("n1", "n2"), host.storedIds());
    }

    @Test
    public void reconnectReportsDndAndFetches() {
        // While disconnected nothing is reported or fetched; only the reconnect below triggers the
        // report and the fetch.
        host.broadcast(DeviceHost.connectivity(false));
        assertTrue(events().isEmpty());
        assertTrue(host.storedIds().isEmpty());

        host.broadcast(DeviceHost.connectivity(true));
        assertEquals(List.of("Alexa.DoNotDisturb.ReportDoNotDisturb {\"enabled\":false}"), events());
        assertEquals(List.of("n1", "n2"), host.storedIds());
        // A reconnect fetch stores the notifications but posts no per-notification entries, unlike
        // a new-notification directive.
        assertTrue(DeviceHost.titles(2).isEmpty());
    }

    @Test
    public void localeChangeFetches() {
        host.broadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        assertEquals(List.of("3 notifications"), DeviceHost.titles(1));
        assertEquals(List.of("n1", "n2"), host.storedIds());
    }

    @Test
    public void dndDirectiveBlocksAndReports() {
        // Enabling blocks notifications, plays the do_not_disturb animation once and reports the
        // new state.
        host.broadcast(DeviceHost.doNotDisturb("{\"enabled\": true}"));
        assertTrue(host.isBlocked());
        assertEquals(1, DeviceHost.ledStarts("do_not_disturb"));
        assertTrue(events().contains("Alexa.DoNotDisturb.ReportDoNotDisturb {\"enabled\":true}"));

        host.broadcast(DeviceHost.doNotDisturb("{\"enabled\": false}"));
        assertFalse(host.isBlocked());
        // The count stays at 1, so disabling starts no further animation; contains is used because
        // events accumulate across both broadcasts.
        assertEquals(1, DeviceHost.ledStarts("do_not_disturb"));
        assertTrue(events().contains("Alexa.DoNotDisturb.ReportDoNotDisturb {\"enabled\":false}"));
    }

    @Test
    public void blockedAppsStoreChangeSendsDndChanged() {
        // Blocking the app's own package through the blocked-apps store is the only trigger here;
        // settle lets the resulting work finish before the single changed event is checked.
        new SaleClient(host.app).blockPackage(host.app.getPackageName());
        host.settle();
        assertEquals(List.of("Alexa.DoNotDisturb.DoNotDisturbChanged {\"enabled\":true}"), events());
    }

    @Test
    public void cardClickSendsSummaryTapped() throws Exception {
        // A fetch must first have produced a card for the tap to hit; the event carries the host's
        // default locale.
        host.broadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        assertTrue(host.clickCard());
        assertEquals(List.of("AlexaNotifications.NotificationSummaryTapped {\"locale\":\"en_US\"}"), events());
    }

    @Test
    public void dismissArchivesOnTheCloudAndTheNextFetchDropsIt() {
        host.broadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // Dismissing archives n1 on the cloud; the next fetch leaves only n2 and publishes a
        // second summary with the lower count.
        host.dismiss("n1");
        assertEquals("archived", host.cloud.statusOf("n1"));

        host.broadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        assertEquals(List.of("n2"), host.storedIds());
        assertEquals(List.of("3 notifications", "2 notifications"), DeviceHost.titles(1));
    }

    @Test
    public void fetchWithTheCloudDownEndsAndKeepsTheStoredNotifications() {
        host.broadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // With the cloud closed, the second fetch ends without touching the two stored rows and
        // posts no second summary.
        host.cloud.close();
        host.broadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        assertEquals(List.of("n1", "n2"), host.storedIds());
        assertEquals(List.of("3 notifications"), DeviceHost.titles(1));
    }

    @Test
    public void contentProviderInsertsReplacesQueriesUpdatesAndDeletes() {
        ContentResolver resolver = host.app.getContentResolver();
        Uri uri = NotificationDataContract.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put(NotificationDataContract.COLUMN_NOTIFICATION_ID, "a");
        values.put(NotificationDataContract.COLUMN_LAST_UPDATED_DATE, 5L);
        // The first insert has no row ID and gets row 1; the second insert sets ID 1 explicitly,
        // which replaces that row, so only "b" remains.
        assertEquals("notifications/1", resolver.insert(uri, values).toString());
        values.put(NotificationDataContract.ID, 1);
        values.put(NotificationDataContract.COLUMN_NOTIFICATION_ID, "b");
        assertEquals("notifications/1", resolver.insert(uri, values).toString());
        assertEquals(List.of("b"), host.storedIds());

        List<Uri> changes = new ArrayList<>();
        // The observer is registered after the inserts, so only the update and the two deletes
        // below are counted.
        resolver.registerContentObserver(uri, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri changed) {
                changes.add(changed);
            }
        });
        ContentValues expiry = new ContentValues();
        expiry.put(NotificationDataContract.COLUMN_EXPIRY_DATE, 42L);
        assertEquals(1, resolver.update(uri, expiry, "notification_id = ?", new String[] {"b"}));
        assertEquals(List.of(uri), changes);
        try (Cursor cursor = resolver.query(uri, new String[] {"expiry_date"}, "notification_id = ?", new String[] {"b"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(42L, cursor.getLong(0));
        }
        // "a" was replaced, so this delete matches no rows; the list of three URIs below shows the
        // provider still notified for it.
        assertEquals(0, resolver.delete(uri, "notification_id = ?", new String[] {"a"}));
        assertEquals(1, resolver.delete(uri, "notification_id = ?", new String[] {"b"}));
        assertEquals(List.of(uri, uri, uri), changes);
        assertTrue(host.storedIds().isEmpty());
    }

    @Test
    public void expiryCheckRemovesExpiredAndSetsTheNextAlarm() {
        long now = System.currentTimeMillis();
        // Rows expired one second ago, expiring in two hours, and expiring in one hour.
        host.store("old", now - 1000, 0);
        host.store("later", now + 7_200_000, 0);
        host.store("soon", now + 3_600_000, 0);

        host.checkExpiry();

        assertEquals(List.of("later", "soon"), host.storedIds());
        AlarmManager alarms = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
        // The alarm is set for the earliest remaining expiry, one hour ahead, not the two-hour
        // one.
        assertEquals(now + 3_600_000, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void expiryCheckWithNothingExpiredSetsNoAlarm() {
        host.store("later", System.currentTimeMillis() + 7_200_000, 0);
        host.checkExpiry();
        assertEquals(List.of("later"), host.storedIds());
        AlarmManager alarms = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
        // With nothing expired, no alarm is scheduled, even though a future expiry is still
        // stored.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void ledAnimationStopsAfterItsTimeout() {
        // Runs the LED work directly with a 5500 ms timeout; idling the main looper for 5499 ms
        // and then 1 ms shows the stop fires exactly at the timeout.
        DeviceHost.handleWork(LedAnimationService.class, new Intent()
                .putExtra("AnimationResource", "do_not_disturb").putExtra("AnimationTimeOut", 5500));
        assertEquals(List.of("do_not_disturb"), LedAnimation.PLAYING);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5499));
        assertEquals(List.of("do_not_disturb"), LedAnimation.PLAYING);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(LedAnimation.PLAYING.isEmpty());
    }

    @Test
    public void metricsAreRecordedWithThePredefinedKeys() throws Exception {
        MinervaMetricsHelper.recordMinervaMetricEvent(host.app, "group", "schema", "SOME_EVENT");
        // Metrics are written asynchronously, so this polls up to 100 times at 20 ms intervals,
        // about two seconds, for the first line under the metrics tag.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("AmazonMinerva").isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("[us-east-1] MetricEvent{group=group, schema=schema, values={eventName=SOME_EVENT, eventCount=1}, "
                        + "predefined=[DEVICE_TYPE, MARKETPLACE_ID, COUNTRY_OF_RESIDENCE, DEVICE_ID, CUSTOMER_ID, DEVICE_LANGUAGE]}",
                ShadowLog.getLogsForTag("AmazonMinerva").get(0).msg);
    }

    @Test
    public void broadcastsWithoutAUsableDirectiveOrActionStartNothing() {
        // Inputs that must all be ignored: an empty directive payload, a directive with an
        // unrecognised name on the notify action, the notify action without extras, and receivers
        // or the acknowledgment handler given an unrelated action.
        host.broadcast(DeviceHost.newNotification("{}"));
        host.broadcast(DeviceHost.directive("com.amazon.speech.NotificationIndicator_Notify", "Other", NOTIFY_WITH_EARCON_AND_LED));
        host.broadcast(new Intent("com.amazon.speech.NotificationIndicator_Notify"));
        new LocaleChangedReceiver().onReceive(host.app, new Intent("other"));
        new DNDStatusChangeReceiver().onReceive(host.app, new Intent("other"));
        DndAcknowledgmentEventHandler.enqueueWork(host.app, new Intent("other"));
        host.settle();

        assertTrue(NotificationHistory.POSTED.isEmpty());
        assertTrue(host.storedIds().isEmpty());
        assertFalse(host.isBlocked());
        assertTrue(events().isEmpty());
    }

    @Test
    public void deviceWithoutFarFieldFetchesNothing() {
        // Sets the far-field setting to 0, which makes the same new-notification directive post
        // and store nothing.
        Settings.Global.putInt(host.app.getContentResolver(), Utils.FAR_FIELD_SETTING, 0);
        host.broadcast(DeviceHost.newNotification(NOTIFY_WITH_EARCON_AND_LED));
        assertTrue(NotificationHistory.POSTED.isEmpty());
        assertTrue(host.storedIds().isEmpty());
    }
}
