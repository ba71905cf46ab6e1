/*
 * Immutable value type for a DND settings payload: one ImmutableList of SettingsContent. The
 * nested Builder copies any given list into an ImmutableList, and build() hands it to the private
 * constructor. Both build() and the constructor reject a missing list. Equality and hashing depend
 * only on that list. Jackson reaches this Builder through the @JsonDeserialize annotation on
 * DNDStatusChangePayload.
 */
package com.amazon.tv.alexanotifications.dnd;

import com.google.common.collect.ImmutableList;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class AutoValue_DNDStatusChangePayload extends DNDStatusChangePayload {
    private final ImmutableList<SettingsContent> settings;

    private AutoValue_DNDStatusChangePayload(ImmutableList<SettingsContent> settings) {
        if (settings == null) {
            throw new NullPointerException("Null settings");
        } else {
            this.settings = settings;
        }
    }

    @JsonProperty("settings")
    public ImmutableList<SettingsContent> getSettings() {
        return this.settings;
    }

    public String toString() {
        return "DNDStatusChangePayload{settings=" + this.settings + "}";
    }

    public boolean equals(Object o) {
        boolean z = true;
        if (o == this) {
            return true;
        }
        if (o instanceof DNDStatusChangePayload) {
            // Accepts any DNDStatusChangePayload, not only this class, and compares through
            // getSettings(). List equality is order-sensitive, so the same settings in a different
            // order are not equal.
            if (!this.settings.equals(((DNDStatusChangePayload) o).getSettings())) {
                z = false;
            }
            return z;
        }
        return false;
    }

    public int hashCode() {
        // The hash is the list hash XORed with 1000003. An empty list hashes to 1, giving 1000003
        // ^ 1 = 1000002.
        return 1000003 ^ this.settings.hashCode();
    }

    static final class Builder extends com.amazon.tv.alexanotifications.dnd.DNDStatusChangePayload.Builder {
        private ImmutableList<SettingsContent> settings;

        Builder() {
        }

        Builder(DNDStatusChangePayload source) {
            // The source list is already immutable, so it is reused as is when deriving a modified
            // copy.
            settings = source.getSettings();
        }

        /**
         * Takes a plain list from callers or JSON and stores the result of ImmutableList.copyOf as the settings
         * value.
         */
        public com.amazon.tv.alexanotifications.dnd.DNDStatusChangePayload.Builder settings(List<SettingsContent> settings) {
            // Guava's copyOf throws NullPointerException for a null list or a null element, so
            // such input fails here rather than in build().
            this.settings = ImmutableList.copyOf(settings);
            return this;
        }

        public DNDStatusChangePayload build() {
            // Names of unset properties are collected here. An unset list yields "Missing required
            // properties: settings".
            String missing = "";
            if (settings == null) {
                missing = missing + " settings";
            }
            if (missing.isEmpty()) {
                return new AutoValue_DNDStatusChangePayload(settings);
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }
    }
}
