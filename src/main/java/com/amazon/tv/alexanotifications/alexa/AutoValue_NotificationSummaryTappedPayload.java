/*
 * Immutable value type behind NotificationSummaryTappedPayload holding one required locale string;
 * instances come from the nested Builder, which Jackson also uses to deserialize the abstract
 * type, and equality and hashing depend on the locale alone.
 */
package com.amazon.tv.alexanotifications.alexa;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_NotificationSummaryTappedPayload extends NotificationSummaryTappedPayload {

    private final String locale;

    private AutoValue_NotificationSummaryTappedPayload(String locale) {
        if (locale == null) {
            throw new NullPointerException("Null locale");
        }
        this.locale = locale;
    }

    @JsonProperty("locale")
    @Override
    public String getLocale() {
        return locale;
    }

    @Override
    public String toString() {
        return "NotificationSummaryTappedPayload{"
                + "locale=" + locale
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any NotificationSummaryTappedPayload implementation and compares through
        // getLocale, so equality does not depend on the concrete class.
        if (o instanceof NotificationSummaryTappedPayload) {
            NotificationSummaryTappedPayload that = (NotificationSummaryTappedPayload) o;
            return (this.locale.equals(that.getLocale()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Fixed mixing scheme: with locale "en-US" the result is (1 * 1000003) ^
        // "en-US".hashCode().
        int h = 1;
        h *= 1000003;
        h ^= locale.hashCode();
        return h;
    }

    static final class Builder extends NotificationSummaryTappedPayload.Builder {
        private String locale;
        Builder() {
        }
        Builder(NotificationSummaryTappedPayload source) {
            this.locale = source.getLocale();
        }
        @Override
        public NotificationSummaryTappedPayload.Builder locale(String locale) {
            this.locale = locale;
            return this;
        }
        @Override
        public NotificationSummaryTappedPayload build() {
            // Collects the names of unset properties for the message, for example "Missing
            // required properties: locale" when locale() was never called or was given null.
            String missing = "";
            if (locale == null) {
                missing += " locale";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_NotificationSummaryTappedPayload(
                    locale);
        }
    }

}
