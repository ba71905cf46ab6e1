/*
 * Groups a notification's per-locale content entries and its icons. It offers two linear lookups:
 * the content whose locale tag matches a Locale, and the icon whose id matches a string such as
 * Content.getIconId.
 */
package com.amazon.tv.alexanotifications.notification.model.display;

import com.google.common.collect.ImmutableList;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import java.util.List;
import java.util.Locale;

@AutoValue
@JsonDeserialize(builder = AutoValue_DisplayInfo.Builder.class)
public abstract class DisplayInfo {

    public static Builder builder() { return new AutoValue_DisplayInfo.Builder(); }

    @JsonProperty("content")
    public abstract ImmutableList<Content> getContent();

    @JsonProperty("icons")
    public abstract ImmutableList<Icon> getIcons();

    @AutoValue.Builder
    public static abstract class Builder {

        @JsonProperty("content")
        public abstract Builder content(List<Content> content);

        @JsonProperty("icons")
        public abstract Builder icons(List<Icon> icons);

        public abstract DisplayInfo build();
    }

    public Content getContentForLocale(Locale locale) {
        // This is an exact, case-sensitive compare against the BCP 47 tag. Locale.US gives
        // "en-US", so an entry stored as "en_US" or "en-us" does not match, and the first match
        // wins.
        String languageTag = locale.toLanguageTag();
        for (Content content : getContent()) {
            if(content.getLocale().equals(languageTag)) {
                return content;
            }
        }
        return null;
    }

    public Icon getIconWithId(String iconId) {
        // Only the icon list is null-checked before scanning. With no list, or no icon whose id
        // equals iconId, the result is null.
        if(getIcons() != null) {
            for (Icon icon : getIcons()) {
                if (icon.getIconId().equals(iconId)) {
                    return icon;
                }
            }
        }
        return null;
    }
}
