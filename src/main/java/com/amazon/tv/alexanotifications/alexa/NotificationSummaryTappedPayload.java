/*
 * Abstract JSON-mapped payload carrying only a locale; builder() returns the generated
 * implementation's Builder, whose build() rejects a missing locale.
 */
package com.amazon.tv.alexanotifications.alexa;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * Jackson reads this type by calling the Builder's locale setter for the "locale" key and then
 * build().
 */
@JsonDeserialize(builder = AutoValue_NotificationSummaryTappedPayload.Builder.class)
public abstract class NotificationSummaryTappedPayload {
    @JsonProperty("locale")
    public abstract String getLocale();

    public static Builder builder() {
        return new AutoValue_NotificationSummaryTappedPayload.Builder();
    }

    public abstract static class Builder {
        @JsonProperty("locale")
        public abstract Builder locale(String locale);
        public abstract NotificationSummaryTappedPayload build();
    }
}
