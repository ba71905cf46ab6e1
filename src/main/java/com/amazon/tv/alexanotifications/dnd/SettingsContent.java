/*
 * Public abstract face of one key/boolean setting. builder() returns the concrete Builder, and
 * @JsonDeserialize makes Jackson set "key" and "value" through it before calling build().
 */
package com.amazon.tv.alexanotifications.dnd;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(builder = AutoValue_SettingsContent.Builder.class)
public abstract class SettingsContent {
    public static Builder builder() {
        return new AutoValue_SettingsContent.Builder();
    }

    @JsonProperty("key")
    public abstract String getKey();

    @JsonProperty("value")
    public abstract boolean getValue();

    public static abstract class Builder {
        @JsonProperty("key")
        public abstract Builder key(String key);

        /**
         * Takes a primitive, so JSON must supply "value" through this setter for build() to see it
         * as set.
         */
        @JsonProperty("value")
        public abstract Builder value(boolean value);

        public abstract SettingsContent build();
    }
}
