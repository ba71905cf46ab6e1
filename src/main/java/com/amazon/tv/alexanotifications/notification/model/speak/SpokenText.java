/*
 * Declares one spoken text entry: a locale tag with SSML markup and plain text, read from JSON
 * through the concrete builder.
 */
package com.amazon.tv.alexanotifications.notification.model.speak;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(builder = AutoValue_SpokenText.Builder.class)
public abstract class SpokenText {

    public static Builder builder() {
        return new AutoValue_SpokenText.Builder();
    }

    @JsonProperty("locale")
    public abstract String getLocale();

    /**
     * The JSON key is the upper-case "SSML", mapped to getSsml here and to the ssml builder
     * method.
     */
    @JsonProperty("SSML")
    public abstract String getSsml();

    @JsonProperty("text")
    public abstract String getText();

    public static abstract class Builder {

        @JsonProperty("locale")
        public abstract Builder locale(String locale);

        @JsonProperty("SSML")
        public abstract Builder ssml(String ssml);

        @JsonProperty("text")
        public abstract Builder text(String text);

        public abstract SpokenText build();
    }
}
