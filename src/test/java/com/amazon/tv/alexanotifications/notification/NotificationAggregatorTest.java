package com.amazon.tv.alexanotifications.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.amazon.tv.alexanotifications.DeviceHost;
import com.amazon.tv.alexanotifications.JobsTest;
import com.amazon.tv.alexanotifications.cloudadapter.NotificationJsonConversion;
import com.amazon.tv.alexanotifications.database.NotificationDataContract;
import com.amazon.tv.alexanotifications.notification.model.AlexaNotification;
import com.amazon.tv.alexanotifications.sale.SaleClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * The merge of a fetched list into the stored notifications, and how new ones are announced.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationAggregatorTest {
    private DeviceHost host;
    private NotificationAggregator aggregator;

    @Before
    public void setUp() throws Exception {
        host = new DeviceHost(DeviceHost.SAMPLE);
        aggregator = new NotificationAggregator(host.app, new AndroidNotificationPublisher(host.app));
    }

    @After
    public void tearDown() {
        host.close();
    }

    private static AlexaNotification notification(String id, long eventTime) throws Exception {
        return new NotificationJsonConversion().readNotification("{\"id\":\"" + id + "\",\"eventTime\":" + eventTime
                + ",\"expiryTime\":4070908800000,\"displayInfo\":{\"content\":[{\"locale\":\"en-US\",\"title\":\""
                + java.util.Base64.getEncoder().encodeToString(("Title " + id).getBytes()) + "\"}]},"
                + "\"skillInfo\":{\"id\":\"s\",\"content\":[{\"locale\":\"en-US\",\"name\":\"Skill\",\"icon\":{\"iconId\":\"i\"}}]}}");
    }

    private void store(String id, long lastUpdate) {
        ContentValues values = new ContentValues();
        values.put(NotificationDataContract.COLUMN_NOTIFICATION_ID, id);
        values.put(NotificationDataContract.COLUMN_EXPIRY_DATE, 4070908800000L);
        values.put(NotificationDataContract.COLUMN_LAST_UPDATED_DATE, lastUpdate);
        host.app.getContentResolver().insert(NotificationDataContract.CONTENT_URI, values);
    }

    private static long ledStarts() {
        return ShadowLog.getLogsForTag("LedAnimation").stream().filter(item -> item.msg.startsWith("Start")).count();
    }

    @Test
    public void mergeStoresNewAndNewerRemovesMissingAndKeepsSameTime() throws Exception {
        store("same", 1000);
        store("newer", 1000);
        store("removed", 1000);

        aggregator.mergeNotifications(List.of(notification("same", 1000), notification("newer", 2000),
                notification("new", 1500)), true, null);
        host.settle();

        assertEquals(List.of("same", "newer", "new"), List.copyOf(new LinkedHashSet<>(host.storedIds())));
        assertEquals(List.of("3 notifications"), JobsTest.titles(1));
        assertEquals(List.of("Title new", "Title newer"), JobsTest.titles(2));
    }

    @Test
    public void blockedAppStoresButAnnouncesNothing() throws Exception {
        new SaleClient(host.app).blockPackage(host.app.getPackageName());
        aggregator.mergeNotifications(List.of(notification("new", 1500)), true, null);
        host.settle();

        assertEquals(List.of("new"), host.storedIds());
        assertEquals(List.of("1 notification"), JobsTest.titles(1));
        assertTrue(JobsTest.titles(2).isEmpty());
        assertEquals(0, ledStarts());
        assertEquals(0, host.earcons.get());
    }

    @Test
    public void mediaPlayingKeepsToastAndLedButNoEarcon() throws Exception {
        host.hdmi.setMediaPlaying(true);
        aggregator.mergeNotifications(List.of(notification("new", 1500)), true, null);
        host.settle();

        assertEquals(List.of("Title new"), JobsTest.titles(2));
        assertEquals(1, ledStarts());
        assertEquals(0, host.earcons.get());
    }
}
