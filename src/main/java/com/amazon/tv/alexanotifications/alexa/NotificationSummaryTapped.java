package com.amazon.tv.alexanotifications.alexa;

/**
 * <p>Represents an event flow in which a notifications summary is tapped.</p>
 */
public class NotificationSummaryTapped extends AlexaMessage<NotificationSummaryTappedPayload> {
    public NotificationSummaryTapped(NotificationSummaryTappedPayload payload) {
        super(payload);
    }

    /**
     * Namespace and name together identify this event; the payload travels as JSON such as
     * {"locale": ...}.
     */
    @Override
    public String getNamespace() {
        return "AlexaNotifications";
    }

    @Override
    public String getName() {
        return "NotificationSummaryTapped";
    }
}
