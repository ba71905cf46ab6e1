/*
 * Declares the spoken form of a notification as a list of SpokenText entries. The concrete class
 * and its builder supply the storage, and Jackson reads JSON into it through that builder.
 */
package com.amazon.tv.alexanotifications.notification.model.speak;

import com.google.common.collect.ImmutableList;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

@JsonDeserialize(builder = AutoValue_SpokenInfo.Builder.class)
public abstract class SpokenInfo {

    public static Builder builder() {
        return new AutoValue_SpokenInfo.Builder();
    }

    @JsonProperty("content")
    public abstract ImmutableList<SpokenText> getContent();

    public static abstract class Builder {

        @JsonProperty("content")
        public abstract Builder content(List<SpokenText> content);

        public abstract SpokenInfo build();
    }
}
