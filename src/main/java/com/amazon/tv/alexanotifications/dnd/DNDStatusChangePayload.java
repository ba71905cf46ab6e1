/*
 * Public abstract face of the single-setting-list payload. builder() returns the concrete Builder,
 * and @JsonDeserialize makes Jackson feed JSON "settings" through settings(List) and then build().
 */
package com.amazon.tv.alexanotifications.dnd;

import com.google.common.collect.ImmutableList;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

@JsonDeserialize(builder = AutoValue_DNDStatusChangePayload.Builder.class)
public abstract class DNDStatusChangePayload {

    public static Builder builder() {
        return new AutoValue_DNDStatusChangePayload.Builder();
    }

    @JsonProperty("settings")
    public abstract ImmutableList<SettingsContent> getSettings();

    public static abstract class Builder {
        /**
         * Maps the JSON "settings" array to this setter during Jackson deserialization.
         */
        @JsonProperty("settings")
        public abstract Builder settings(List<SettingsContent> settings);

        public abstract DNDStatusChangePayload build();
    }
}
