/*
 * Holds a skill id and an optional list of SkillInfoContent in final fields, with equals, hashCode
 * and toString based on both values. The nested Builder stores the values until build checks that
 * id is set and then calls the private constructor.
 */
package com.amazon.tv.alexanotifications.notification.model;

import com.google.common.collect.ImmutableList;
import com.amazon.tv.alexanotifications.notification.model.display.SkillInfoContent;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Immutable implementation of {@link SkillInfo}.
 */
@SuppressWarnings("all")
final class AutoValue_SkillInfo extends SkillInfo {

    /**
     * Never null: the constructor rejects a null, and build throws IllegalStateException before
     * that point.
     */
    private final String id;
    private final ImmutableList<SkillInfoContent> content;

    private AutoValue_SkillInfo(
            String id,
            ImmutableList<SkillInfoContent> content) {
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        this.content = content;
    }

    @JsonProperty("id")
    @Override
    public String getId() {
        return id;
    }

    @JsonProperty("content")
    @Override
    public ImmutableList<SkillInfoContent> getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "SkillInfo{"
                + "id=" + id + ", "
                + "content=" + content
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any SkillInfo matches when its id is equal and its content is equal, or when both
        // contents are null.
        if (o instanceof SkillInfo) {
            SkillInfo that = (SkillInfo) o;
            return (this.id.equals(that.getId()))
                    && ((this.content == null) ? (that.getContent() == null) : this.content.equals(that.getContent()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With content null, the result is (1000003 ^ id.hashCode()) * 1000003, because the second
        // XOR adds 0; int overflow wraps.
        int h1 = 1;
        h1 *= 1000003;
        h1 ^= this.id.hashCode();
        h1 *= 1000003;
        h1 ^= (content == null) ? 0 : this.content.hashCode();
        return h1;
    }

    static final class Builder extends SkillInfo.Builder {
        private String id;
        private ImmutableList<SkillInfoContent> content;

        Builder() {
        }

        Builder(SkillInfo source) {
            this.id = source.getId();
            this.content = source.getContent();
        }

        @Override
        public SkillInfo.Builder id(String id) {
            this.id = id;
            return this;
        }

        /**
         * The List passes through ImmutableList.copyOf before it is stored, so getContent() returns
         * ImmutableList<SkillInfoContent>, not the list given.
         */
        @Override
        public SkillInfo.Builder content(List<SkillInfoContent> content) {
            // A null list or a null element makes ImmutableList.copyOf throw NullPointerException.
            this.content = ImmutableList.copyOf(content);
            return this;
        }

        @Override
        public SkillInfo build() {
            // Only id is checked, so a builder without content builds an instance whose getContent
            // returns null.
            String missing = "";
            if (this.id == null) {
                missing += " id";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_SkillInfo(
                    this.id,
                    this.content);
        }
    }

}
