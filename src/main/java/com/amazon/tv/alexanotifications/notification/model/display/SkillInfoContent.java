/*
 * Holds one locale's name and icon for a skill, keyed by a locale tag string as the Content
 * entries are. It is built, or read from JSON, through its builder.
 */
package com.amazon.tv.alexanotifications.notification.model.display;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

@AutoValue
@JsonDeserialize(builder = AutoValue_SkillInfoContent.Builder.class)
public abstract class SkillInfoContent {

    public static Builder builder() { return new AutoValue_SkillInfoContent.Builder(); }

    @JsonProperty("locale")
    public abstract String getLocale();

    @JsonProperty("name")
    public abstract String getName();

    /**
     * The icon is nested here in full, with its own sources, rather than referred to by an id as
     * it is in Content.
     */
    @JsonProperty("icon")
    public abstract Icon getIcon();

    @AutoValue.Builder
    public static abstract class Builder {

        @JsonProperty("locale")
        public abstract Builder locale(String locale);

        @JsonProperty("name")
        public abstract Builder name(String name);

        @JsonProperty("icon")
        public abstract Builder icon(Icon icon);

        public abstract SkillInfoContent build();
    }
}
