package com.amazon.tv.alexanotifications.server;

import com.amazon.tv.alexanotifications.notification.model.AlexaNotification;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * One page of notifications from the notifications service, with the link to the next page; the
 * last page has no next link.
 */
public class ListNotificationServiceResponse {

    private ImmutableList<AlexaNotification> notifications;

    @JsonProperty("links")
    private Links links;

    public ImmutableList<AlexaNotification> getNotifications() {
        return notifications;
    }

    @JsonProperty("notifications")
    void setNotifications(List<AlexaNotification> notifications) {
        this.notifications = ImmutableList.copyOf(notifications);
    }

    public Links getLinks() {
        return links;
    }

    public static class Links {
        @JsonProperty("next")
        private Link next;

        public Link getNext() {
            return next;
        }
    }

    public static class Link {
        @JsonProperty("link")
        private String link;

        public String getLink() {
            return link;
        }
    }
}
