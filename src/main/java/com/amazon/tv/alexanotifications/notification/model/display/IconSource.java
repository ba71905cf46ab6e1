/*
 * Pairs one icon image URL with its pixel dimensions; IconSources holds one of these per size.
 */
package com.amazon.tv.alexanotifications.notification.model.display;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

@AutoValue
@JsonDeserialize(builder = AutoValue_IconSource.Builder.class)
public abstract class IconSource {

    public static Builder builder() { return new AutoValue_IconSource.Builder(); }

    /**
     * The URL is kept as the plain string from the JSON and is not parsed or checked here.
     */
    @JsonProperty("url")
    public abstract String getUrl();

    @JsonProperty("dimensions")
    public abstract IconDimensions getDimensions();

    @AutoValue.Builder
    public static abstract class Builder {

        @JsonProperty("url")
        public abstract Builder url(String url);

        @JsonProperty("dimensions")
        public abstract Builder dimensions(IconDimensions dimensions);

        public abstract IconSource build();
    }

}
