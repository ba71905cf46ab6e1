/*
 * Checks three pieces of the model in isolation. NotificationJsonConversion reads cloud JSON into
 * an AlexaNotification and writes it back unchanged. NotificationExtender stores its fields in
 * Notification extras and reads them back, with defaults when they are absent. Channel.fromInt
 * maps only its known integer codes. Robolectric supplies the application context that
 * Notification.Builder needs.
 */
package com.amazon.tv.alexanotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Notification;

import com.amazon.client.metrics.Channel;
import com.amazon.tv.alexanotifications.cloudadapter.NotificationJsonConversion;
import com.amazon.tv.alexanotifications.notification.NotificationExtender;
import com.amazon.tv.alexanotifications.notification.model.AlexaNotification;
import com.amazon.tv.alexanotifications.notification.model.display.Content;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/**
 * The notification model as read from the cloud's JSON, the notification extras and the metrics
 * channel codes.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {
    /**
     * Sample notification with content in two locales, Base64-encoded text fields, an unknown
     * field that reading must tolerate, one icon, and skill content only for en-US.
     */
    static final String NOTIFICATION = "{\"id\":\"n1\",\"eventTime\":\"2026-12-16T09:15:00.000Z\","
            + "\"expiryTime\":\"2099-01-01T00:00:00.000Z\",\"actions\":[\"open\"],\"unknownField\":1,"
            + "\"displayInfo\":{\"content\":[{\"locale\":\"de-DE\",\"title\":\"SGFsbG8=\",\"bodyItems\":[]},"
            + "{\"locale\":\"en-US\",\"title\":\"SGVsbG8=\",\"toast\":{\"primaryText\":\"VG9hc3Q=\",\"secondaryText\":\"w5xiZXI=\"},\"bodyItems\":[]}],"
            + "\"icons\":[{\"iconId\":\"big\",\"sources\":{\"x-large\":{\"url\":\"http://icon\"}}}]},"
            + "\"skillInfo\":{\"id\":\"s\",\"content\":[{\"locale\":\"en-US\",\"name\":\"Skill\"}]}}";

    @Test
    public void notificationJsonReadsAndWritesTheModel() throws Exception {
        NotificationJsonConversion conversion = new NotificationJsonConversion();
        AlexaNotification notification = conversion.readNotification(NOTIFICATION);

        // Locale.US matches the en-US content entry; the decoded values asserted below come from
        // that entry, not the de-DE one.
        Content content = notification.getDisplayInfo().getContentForLocale(Locale.US);
        assertEquals("Hello", content.getBase64DecodedTitle());
        assertEquals("Toast", content.getToast().getBase64DecodedPrimaryText());
        assertEquals("Über", content.getToast().getBase64DecodedSecondaryText());
        // An empty bodyItems list yields a null decoded body, not an empty string.
        assertNull(content.getBase64DecodedBody());
        assertNull(notification.getDisplayInfo().getContentForLocale(Locale.FRANCE));
        assertEquals("http://icon", notification.getDisplayInfo().getIconWithId("big").getSources().getExtraLarge().getUrl());
        assertNull(notification.getDisplayInfo().getIconWithId("small"));
        assertEquals("Skill", notification.getSkillInfo().getContentForLocale(Locale.US).getName());
        // Locale.ENGLISH has no country and finds nothing, so lookup needs language and country to
        // match exactly, with no fallback by language.
        assertNull(notification.getSkillInfo().getContentForLocale(Locale.ENGLISH));
        // eventTime is read as a UTC instant and compared as epoch milliseconds.
        assertEquals(1797412500000L, notification.getEventTime().getMillis());

        // Writing the model to a string and reading it back gives an equal notification.
        assertEquals(notification, conversion.readNotification(conversion.writeNotificationAsString(notification)));
    }

    @Test
    public void notificationWithoutIdIsRejected() {
        // A notification with only a referenceId and no id cannot be read.
        assertThrows(Exception.class, () -> new NotificationJsonConversion().readNotification("{\"referenceId\":\"r\"}"));
    }

    @Test
    public void notificationExtenderRoundTripsThroughANotification() {
        Notification.Builder builder = new Notification.Builder(RuntimeEnvironment.getApplication(), "channel");
        // Sets all four extender fields and writes them into the builder; reading goes through the
        // built Notification.
        new NotificationExtender().setArchived(true).setExpiry(1234L).setReferenceId("ref")
                .setAlexaStandardNotification(true).extend(builder);

        NotificationExtender read = new NotificationExtender(builder.build());
        assertTrue(read.isArchived());
        assertEquals(Long.valueOf(1234L), read.getExpiry());
        assertEquals("ref", read.getReferenceId());
        assertTrue(read.isAlexaStandardNotification());

        // On a notification without these extras, archived reads false, expiry reads 0 rather than
        // null, and the reference id reads null.
        NotificationExtender empty = new NotificationExtender(new Notification.Builder(RuntimeEnvironment.getApplication(), "c").build());
        assertFalse(empty.isArchived());
        assertEquals(Long.valueOf(0L), empty.getExpiry());
        assertNull(empty.getReferenceId());
    }

    @Test
    public void channelFromIntAcceptsOnlyItsCodes() {
        // Only codes 1 and 2 map to a channel; -1 and 3 throw IllegalArgumentException.
        assertEquals(Channel.ANONYMOUS, Channel.fromInt(1));
        assertEquals(Channel.NON_ANONYMOUS, Channel.fromInt(2));
        assertThrows(IllegalArgumentException.class, () -> Channel.fromInt(-1));
        assertThrows(IllegalArgumentException.class, () -> Channel.fromInt(3));
    }
}
