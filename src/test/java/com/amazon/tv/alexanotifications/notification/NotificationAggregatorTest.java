/*
 * Runs the aggregator's merge on a sample device host under Robolectric and checks through the
 * host which ids stay stored and what is announced: titles, LED animation starts and earcons. Each
 * test parses fresh notifications from JSON, merges them, lets the host settle and only then
 * asserts.
 */
package com.amazon.tv.alexanotifications.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.tv.alexanotifications.DeviceHost;
import com.amazon.tv.alexanotifications.cloudadapter.NotificationJsonConversion;
import com.amazon.tv.alexanotifications.notification.model.AlexaNotification;
import com.amazon.tv.alexanotifications.sale.SaleClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    /**
     * Goes through the same JSON conversion as fetched data; the title goes in as Base64 and the
     * assertions below expect it back as plain text, such as "Title new".
     */
    private static AlexaNotification notification(String id, long eventTime) throws Exception {
        return new NotificationJsonConversion().readNotification("{\"id\":\"" + id + "\",\"eventTime\":" + eventTime
                + ",\"expiryTime\":4070908800000,\"displayInfo\":{\"content\":[{\"locale\":\"en-US\",\"title\":\""
                + java.util.Base64.getEncoder().encodeToString(("Title " + id).getBytes()) + "\"}]},"
                + "\"skillInfo\":{\"id\":\"s\",\"content\":[{\"locale\":\"en-US\",\"name\":\"Skill\",\"icon\":{\"iconId\":\"i\"}}]}}");
    }

    @Test
    public void mergeStoresNewAndNewerRemovesMissingAndKeepsSameTime() throws Exception {
        host.store("same", 4070908800000L, 1000);
        host.store("newer", 4070908800000L, 1000);
        host.store("removed", 4070908800000L, 1000);

        // Against the stored entries, all with 1000, "same" keeps 1000, "newer" moves to 2000,
        // "new" is unseen and "removed" is absent, so each merge case occurs once.
        aggregator.mergeNotifications(List.of(notification("same", 1000), notification("newer", 2000),
                notification("new", 1500)), true, null);
        host.settle();

        // The LinkedHashSet drops repeated ids but keeps first-seen order, so this checks that
        // "removed" is gone and the order is same, newer, new.
        assertEquals(List.of("same", "newer", "new"), List.copyOf(new LinkedHashSet<>(host.storedIds())));
        assertEquals(List.of("3 notifications"), DeviceHost.titles(1));
        // Only the changed entries get their own title; "same", whose time did not change, gets
        // none.
        assertEquals(List.of("Title new", "Title newer"), DeviceHost.titles(2));
    }

    @Test
    public void blockedAppStoresButAnnouncesNothing() throws Exception {
        new SaleClient(host.app).blockPackage(host.app.getPackageName());
        aggregator.mergeNotifications(List.of(notification("new", 1500)), true, null);
        host.settle();

        assertEquals(List.of("new"), host.storedIds());
        assertEquals(List.of("1 notification"), DeviceHost.titles(1));
        // Storing and the count title still happen, but with the package blocked there is no title
        // of its own, no call_incoming LED start and no earcon.
        assertTrue(DeviceHost.titles(2).isEmpty());
        assertEquals(0, DeviceHost.ledStarts("call_incoming"));
        assertEquals(0, host.earcons.get());
    }

    @Test
    public void mediaPlayingKeepsToastAndLedButNoEarcon() throws Exception {
        host.hdmi.setMediaPlaying(true);
        aggregator.mergeNotifications(List.of(notification("new", 1500)), true, null);
        host.settle();

        // With media playing only the earcon is held back; the title and the LED start still
        // happen.
        assertEquals(List.of("Title new"), DeviceHost.titles(2));
        assertEquals(1, DeviceHost.ledStarts("call_incoming"));
        assertEquals(0, host.earcons.get());
    }
}
