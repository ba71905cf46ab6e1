/*
 * Records an icon image's height and width in pixels, read from the JSON keys heightPixels and
 * widthPixels through the builder.
 */
package com.amazon.tv.alexanotifications.notification.model.display;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

@AutoValue
@JsonDeserialize(builder = AutoValue_IconDimensions.Builder.class)
public abstract class IconDimensions {

    public static Builder builder() { return new AutoValue_IconDimensions.Builder(); }

    /**
     * Typed as a boxed Integer rather than int, so callers get an object and must unbox it before
     * doing arithmetic.
     */
    @JsonProperty("heightPixels")
    public abstract Integer getHeightPixels();

    @JsonProperty("widthPixels")
    public abstract Integer getWidthPixels();

    @AutoValue.Builder
    public static abstract class Builder {

        @JsonProperty("heightPixels")
        public abstract Builder heightPixels(Integer heightPixels);

        @JsonProperty("widthPixels")
        public abstract Builder widthPixels(Integer widthPixels);

        public abstract IconDimensions build();
    }
}
