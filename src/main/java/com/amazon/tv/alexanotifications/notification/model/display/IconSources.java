/*
 * Holds an icon's image variants in five size slots, from extra small to extra large. Each slot is
 * an IconSource with its own URL and dimensions, and the whole is read from JSON through the
 * builder.
 */
package com.amazon.tv.alexanotifications.notification.model.display;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

@AutoValue
@JsonDeserialize(builder = AutoValue_IconSources.Builder.class)
public abstract class IconSources {

    public static Builder builder() { return new AutoValue_IconSources.Builder(); }

    @JsonProperty("x-small")
    public abstract IconSource getExtraSmall();

    @JsonProperty("small")
    public abstract IconSource getSmall();

    @JsonProperty("medium")
    public abstract IconSource getMedium();

    @JsonProperty("large")
    public abstract IconSource getLarge();

    @JsonProperty("x-large")
    public abstract IconSource getExtraLarge();

    @AutoValue.Builder
    public static abstract class Builder {

        /**
         * The builder methods carry the same hyphenated names, so Jackson sends each key to the
         * right slot when deserializing.
         */
        @JsonProperty("x-small")
        public abstract Builder extraSmall(IconSource extraSmall);

        @JsonProperty("small")
        public abstract Builder small(IconSource small);

        @JsonProperty("medium")
        public abstract Builder medium(IconSource medium);

        @JsonProperty("large")
        public abstract Builder large(IconSource large);

        @JsonProperty("x-large")
        public abstract Builder extraLarge(IconSource extraLarge);

        public abstract IconSources build();
    }

}
