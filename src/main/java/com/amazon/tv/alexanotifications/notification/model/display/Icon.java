/*
 * Describes one icon: a text description, the id that DisplayInfo.getIconWithId matches against,
 * and a set of image sources in several sizes. It is read from JSON through its builder.
 */
package com.amazon.tv.alexanotifications.notification.model.display;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

@AutoValue
@JsonDeserialize(builder = AutoValue_Icon.Builder.class)
public abstract class Icon {

    public static Builder builder() { return new AutoValue_Icon.Builder(); }

    @JsonProperty("description")
    public abstract String getDescription();

    @JsonProperty("iconId")
    public abstract String getIconId();

    /**
     * Each size slot in IconSources carries its own URL and pixel dimensions.
     */
    @JsonProperty("sources")
    public abstract IconSources getSources();

    @AutoValue.Builder
    public static abstract class Builder {

        @JsonProperty("description")
        public abstract Builder description(String description);

        @JsonProperty("iconId")
        public abstract Builder iconId(String iconId);

        @JsonProperty("sources")
        public abstract Builder sources(IconSources sources);

        public abstract Icon build();
    }
}
