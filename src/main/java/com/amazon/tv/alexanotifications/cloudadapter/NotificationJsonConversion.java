/*
 * Converts AlexaNotification objects to and from JSON through one shared, statically configured
 * ObjectMapper.
 */
package com.amazon.tv.alexanotifications.cloudadapter;

import com.amazon.tv.alexanotifications.notification.model.AlexaNotification;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import java.io.IOException;

public class NotificationJsonConversion {
    public static final ObjectMapper MAPPER = new ObjectMapper();

    public NotificationJsonConversion() {
    }

    public AlexaNotification readNotification(String src) throws IOException {
        return MAPPER.readValue(src, AlexaNotification.class);
    }

    public String writeNotificationAsString(AlexaNotification notification) throws IOException {
        return MAPPER.writeValueAsString(notification);
    }

    static {
        // Runs once at class initialization, after MAPPER is created and before either method can
        // use it: registers Joda date-time support, writes dates as ISO-8601 text rather than
        // epoch numbers, and ignores JSON fields that AlexaNotification lacks.
        MAPPER.registerModule(new JodaModule());
        MAPPER.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
        MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }
}
