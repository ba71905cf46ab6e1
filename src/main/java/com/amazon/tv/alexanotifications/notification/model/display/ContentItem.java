/*
 * Holds one line item of notification content: base64-encoded primary and secondary text plus an
 * icon id. It is read from JSON through its builder, and its helpers return the texts decoded as
 * UTF-8 strings.
 */
package com.amazon.tv.alexanotifications.notification.model.display;

import com.google.common.io.BaseEncoding;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import java.nio.charset.StandardCharsets;

@AutoValue
@JsonDeserialize(builder = AutoValue_ContentItem.Builder.class)
public abstract class ContentItem {

    public static Builder builder() { return new AutoValue_ContentItem.Builder(); }

    @JsonProperty("primaryText")
    public abstract String getPrimaryText();

    @JsonProperty("secondaryText")
    public abstract String getSecondaryText();

    @JsonProperty("iconId")
    public abstract String getIconId();

    public String getBase64DecodedPrimaryText() {
        // Passes the primary text straight to the decoder with no null check, unlike the secondary
        // text below.
        return new String(BaseEncoding.base64().decode(getPrimaryText()), StandardCharsets.UTF_8);
    }

    public String getBase64DecodedSecondaryText() {
        // A missing secondary text gives null instead of reaching the decoder; malformed base64
        // throws IllegalArgumentException.
        return getSecondaryText() == null ? null : new String(BaseEncoding.base64().decode(getSecondaryText()), StandardCharsets.UTF_8);
    }

    @AutoValue.Builder
    public static abstract class Builder {

        @JsonProperty("primaryText")
        public abstract Builder primaryText(String primaryText);

        @JsonProperty("secondaryText")
        public abstract Builder secondaryText(String secondaryText);

        @JsonProperty("iconId")
        public abstract Builder iconId(String iconId);

        public abstract ContentItem build();
    }
}
