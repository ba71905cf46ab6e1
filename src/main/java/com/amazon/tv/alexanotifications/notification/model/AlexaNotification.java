/*
 * Declares the notification model read from JSON: ten properties whose JSON names match their
 * getters and setters, each read through an abstract getter and set through a chained Builder
 * setter. Jackson creates instances through AutoValue_AlexaNotification.Builder, calling the
 * @JsonProperty setters and then build(). Other code can start from builder() instead.
 */
package com.amazon.tv.alexanotifications.notification.model;

import com.google.common.collect.ImmutableList;
import com.amazon.tv.alexanotifications.notification.model.display.DisplayInfo;
import com.amazon.tv.alexanotifications.notification.model.speak.SpokenInfo;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

import org.joda.time.DateTime;

@JsonDeserialize(builder = AutoValue_AlexaNotification.Builder.class)
public abstract class AlexaNotification {

    /**
     * Returns an empty builder; build() throws IllegalStateException unless id() was first called
     * with a non-null value.
     */
    public static Builder builder() {
        return new AutoValue_AlexaNotification.Builder();
    }

    /**
     * This is the only required property, so every built instance has a non-null id, while every
     * other getter may return null.
     */
    @JsonProperty("id")
    public abstract String getId();

    @JsonProperty("displayInfo")
    public abstract DisplayInfo getDisplayInfo();

    @JsonProperty("eventTime")
    public abstract DateTime getEventTime();

    @JsonProperty("referenceId")
    public abstract String getReferenceId();

    @JsonProperty("expiryTime")
    public abstract DateTime getExpiryTime();

    @JsonProperty("actions")
    public abstract ImmutableList<String> getActions();

    @JsonProperty("spokenInfo")
    public abstract SpokenInfo getSpokenInfo();

    @JsonProperty("recipientName")
    public abstract String getRecipientName();

    @JsonProperty("customerId")
    public abstract String getCustomerId();

    @JsonProperty("skillInfo")
    public abstract SkillInfo getSkillInfo();

    /**
     * Each setter returns the builder for chaining. A later call to the same setter replaces the
     * earlier value.
     */
    public static abstract class Builder {
        @JsonProperty("id")
        public abstract Builder id(String val);

        @JsonProperty("displayInfo")
        public abstract Builder displayInfo(DisplayInfo val);

        @JsonProperty("eventTime")
        public abstract Builder eventTime(DateTime val);

        @JsonProperty("referenceId")
        public abstract Builder referenceId(String val);

        @JsonProperty("expiryTime")
        public abstract Builder expiryTime(DateTime val);

        /**
         * This setter takes a List, while getActions() returns ImmutableList<String>. The builder converts
         * between the two.
         */
        @JsonProperty("actions")
        public abstract Builder actions(List<String> val);

        @JsonProperty("spokenInfo")
        public abstract Builder spokenInfo(SpokenInfo val);

        @JsonProperty("recipientName")
        public abstract Builder recipientName(String val);

        @JsonProperty("customerId")
        public abstract Builder customerId(String val);

        @JsonProperty("skillInfo")
        public abstract Builder skillInfo(SkillInfo val);

        public abstract AlexaNotification build();
    }
}
