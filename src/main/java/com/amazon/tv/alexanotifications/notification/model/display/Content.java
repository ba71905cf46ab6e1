/*
 * Holds one locale's display content for a notification: a locale tag, base64-encoded title and
 * body text, an icon id, a toast item and a list of body items. Instances are immutable and are
 * made only through the builder, which Jackson also drives when it reads JSON.
 */
package com.amazon.tv.alexanotifications.notification.model.display;

import com.google.common.collect.ImmutableList;
import com.google.common.io.BaseEncoding;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import java.nio.charset.StandardCharsets;
import java.util.List;

@AutoValue
@JsonDeserialize(builder = AutoValue_Content.Builder.class)
public abstract class Content {

    public static Builder builder() { return new AutoValue_Content.Builder(); }

    @JsonProperty("locale")
    public abstract String getLocale();

    @JsonProperty("title")
    public abstract String getTitle();

    @JsonProperty("body")
    public abstract String getBody();

    @JsonProperty("iconId")
    public abstract String getIconId();

    @JsonProperty("toast")
    public abstract ContentItem getToast();

    @JsonProperty("bodyItems")
    public abstract ImmutableList<ContentItem> getBodyItems();

    /**
     * A null body gives null. Otherwise the bytes returned by BaseEncoding.base64().decode(...) are read as UTF-8.
     */
    public String getBase64DecodedBody() {
        // Decoding runs again on every call. For example, a body of "aGk=" decodes to the two
        // bytes of "hi", while text that is not valid base64 makes the decoder throw
        // IllegalArgumentException.
        return getBody() == null ? null : new String(BaseEncoding.base64().decode(getBody()), StandardCharsets.UTF_8);
    }

    /**
     * Unlike the body, the title is not null-checked before BaseEncoding.base64().decode(...) is called.
     */
    public String getBase64DecodedTitle() {
        return new String(BaseEncoding.base64().decode(getTitle()), StandardCharsets.UTF_8);
    }

    @AutoValue.Builder
    public static abstract class Builder {

        @JsonProperty("locale")
        public abstract Builder locale(String locale);

        @JsonProperty("title")
        public abstract Builder title(String title);

        @JsonProperty("body")
        public abstract Builder body(String body);

        @JsonProperty("iconId")
        public abstract Builder iconId(String iconId);

        @JsonProperty("toast")
        public abstract Builder toast(ContentItem toast);

        /**
         * Takes a List, though getBodyItems returns ImmutableList<ContentItem>.
         */
        @JsonProperty("bodyItems")
        public abstract Builder bodyItems(List<ContentItem> bodyItems);

        public abstract Content build();
    }
}
