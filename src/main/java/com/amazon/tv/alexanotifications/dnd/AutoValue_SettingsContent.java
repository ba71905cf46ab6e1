/*
 * Immutable value type for one setting: a non-null String key paired with a boolean value. Its
 * Builder stores the value as a boxed Boolean, so build() can tell "never set" apart from false.
 * build() lists every unset property in one IllegalStateException. equals and hashCode cover both
 * fields.
 */
package com.amazon.tv.alexanotifications.dnd;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_SettingsContent extends SettingsContent {
    private final String key;
    private final boolean value;

    private AutoValue_SettingsContent(String key, boolean value) {
        if (key == null) {
            throw new NullPointerException("Null key");
        } else {
            this.key = key;
            this.value = value;
        }
    }

    @JsonProperty("key")
    public String getKey() {
        return this.key;
    }

    @JsonProperty("value")
    public boolean getValue() {
        return this.value;
    }

    public String toString() {
        return "SettingsContent{key=" + this.key + ", value=" + this.value + "}";
    }

    public boolean equals(Object o) {
        boolean z = true;
        if (o == this) {
            return true;
        }
        if (o instanceof SettingsContent) {
            SettingsContent that = (SettingsContent) o;
            // The instance is unequal if either field differs. The key uses String.equals and the
            // boolean uses a direct comparison.
            if (!this.key.equals(that.getKey()) || this.value != that.getValue()) {
                z = false;
            }
            return z;
        }
        return false;
    }

    public int hashCode() {
        // The boolean contributes 1231 or 1237, the same numbers Boolean.hashCode uses. It is
        // XORed with (keyHash ^ 1000003) * 1000003, and that multiplication wraps on int overflow.
        // Two keys with the same hash differ only through the value term.
        return (this.value ? 1231 : 1237) ^ ((this.key.hashCode() ^ 1000003) * 1000003);
    }

    static final class Builder extends com.amazon.tv.alexanotifications.dnd.SettingsContent.Builder {
        private String key;
        /**
         * Boxed so that null means "not set". A primitive would default to false, and a missing
         * value could not be reported.
         */
        private Boolean value;

        Builder() {
        }

        Builder(SettingsContent source) {
            key = source.getKey();
            // The primitive from getValue() autoboxes, so a copied builder counts value as set.
            value = source.getValue();
        }

        public com.amazon.tv.alexanotifications.dnd.SettingsContent.Builder key(String key) {
            this.key = key;
            return this;
        }

        public com.amazon.tv.alexanotifications.dnd.SettingsContent.Builder value(boolean value) {
            this.value = value;
            return this;
        }

        public SettingsContent build() {
            String missing = "";
            if (key == null) {
                missing = missing + " key";
            }
            if (value == null) {
                // When both are unset the message reads "Missing required properties: key value",
                // in that order.
                missing = missing + " value";
            }
            if (missing.isEmpty()) {
                // this.value is unboxed here. It cannot be null at this point because the null
                // case returned an error above.
                return new AutoValue_SettingsContent(this.key, this.value);
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }
    }
}
