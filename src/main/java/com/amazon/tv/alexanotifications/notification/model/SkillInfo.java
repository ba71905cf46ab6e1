/*
 * Abstract skill model that Jackson deserializes through AutoValue_SkillInfo.Builder, with a
 * lookup that picks the content entry for a given locale.
 */
package com.amazon.tv.alexanotifications.notification.model;

import com.google.common.collect.ImmutableList;
import com.amazon.tv.alexanotifications.notification.model.display.SkillInfoContent;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;
import java.util.Locale;

@JsonDeserialize(builder = AutoValue_SkillInfo.Builder.class)
public abstract class SkillInfo {

    public static Builder builder() {
        return new AutoValue_SkillInfo.Builder();
    }

    @JsonProperty("id")
    public abstract String getId();

    @JsonProperty("content")
    public abstract ImmutableList<SkillInfoContent> getContent();

    /**
     * Compares locale.toLanguageTag(), for example "en-US" for Locale.US, with each entry's
     * getLocale using case-sensitive equals and returns the first match. Returns null when content
     * is null or when no entry matches.
     */
    public SkillInfoContent getContentForLocale(Locale locale){
        if (getContent() != null) {
            String currentLocale = locale.toLanguageTag();
            for (SkillInfoContent skillInfoContent : getContent()) {
                if (skillInfoContent.getLocale().equals(currentLocale))
                return skillInfoContent;
            }
        }
        return null;
    }

    public static abstract class Builder {
        @JsonProperty("id")
        public abstract Builder id(String val);

        @JsonProperty("content")
        public abstract Builder content(List<SkillInfoContent> val);

        public abstract SkillInfo build();
    }

}
