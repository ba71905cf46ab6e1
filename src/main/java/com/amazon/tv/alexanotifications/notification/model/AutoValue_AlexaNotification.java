/*
 * Holds the ten AlexaNotification properties in final fields and supplies value-based toString,
 * equals and hashCode. Instances come only from Builder.build, which checks that id is set and
 * passes the builder's current values to the private constructor. id is the single field that is
 * never null. equals and hashCode treat every other field as nullable, and a null matches only a
 * null. The nested Builder keeps mutable versions of the same ten fields until build is called.
 */
package com.amazon.tv.alexanotifications.notification.model;

import com.google.common.collect.ImmutableList;
import com.amazon.tv.alexanotifications.notification.model.display.DisplayInfo;
import com.amazon.tv.alexanotifications.notification.model.speak.SpokenInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Immutable implementation of {@link AlexaNotification}.
 */
@SuppressWarnings("all")
final class AutoValue_AlexaNotification extends AlexaNotification {

    /**
     * Never null: build throws IllegalStateException and the constructor throws
     * NullPointerException before a null can be stored, so equals and hashCode call its methods
     * without a null check.
     */
    private final String id;
    private final DisplayInfo displayInfo;
    private final DateTime eventTime;
    private final String referenceId;
    private final DateTime expiryTime;
    /**
     * Null when actions() was never called on the builder; otherwise it holds the ImmutableList
     * the builder made.
     */
    private final ImmutableList<String> actions;
    private final SpokenInfo spokenInfo;
    private final String recipientName;
    private final String customerId;
    private final SkillInfo skillInfo;

    /**
     * Private, so the nested Builder.build is the only way to create an instance; the arguments
     * are stored as given, without copying.
     */
    private AutoValue_AlexaNotification(
            String id,
            DisplayInfo displayInfo,
            DateTime eventTime,
            String referenceId,
            DateTime expiryTime,
            ImmutableList<String> actions,
            SpokenInfo spokenInfo,
            String recipientName,
            String customerId,
            SkillInfo skillInfo) {
        // This check does not fire when called through build, because build has already thrown
        // IllegalStateException for a null id.
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        this.displayInfo = displayInfo;
        this.eventTime = eventTime;
        this.referenceId = referenceId;
        this.expiryTime = expiryTime;
        this.actions = actions;
        this.spokenInfo = spokenInfo;
        this.recipientName = recipientName;
        this.customerId = customerId;
        this.skillInfo = skillInfo;
    }

    @JsonProperty("id")
    @Override
    public String getId() {
        return id;
    }

    @JsonProperty("displayInfo")
    @Override
    public DisplayInfo getDisplayInfo() {
        return displayInfo;
    }

    @JsonProperty("eventTime")
    @Override
    public DateTime getEventTime() {
        return eventTime;
    }

    @JsonProperty("referenceId")
    @Override
    public String getReferenceId() {
        return referenceId;
    }

    @JsonProperty("expiryTime")
    @Override
    public DateTime getExpiryTime() {
        return expiryTime;
    }

    @JsonProperty("actions")
    @Override
    public ImmutableList<String> getActions() {
        return actions;
    }

    @JsonProperty("spokenInfo")
    @Override
    public SpokenInfo getSpokenInfo() {
        return spokenInfo;
    }

    @JsonProperty("recipientName")
    @Override
    public String getRecipientName() {
        return recipientName;
    }

    @JsonProperty("customerId")
    @Override
    public String getCustomerId() {
        return customerId;
    }

    @JsonProperty("skillInfo")
    @Override
    public SkillInfo getSkillInfo() {
        return skillInfo;
    }

    @Override
    public String toString() {
        // Every field is joined by string concatenation, so null fields appear as the text null
        // and nested objects use their own toString; customer and recipient values are included in
        // the output.
        return "AlexaNotification{"
                + "id=" + id + ", "
                + "displayInfo=" + displayInfo + ", "
                + "eventTime=" + eventTime + ", "
                + "referenceId=" + referenceId + ", "
                + "expiryTime=" + expiryTime + ", "
                + "actions=" + actions + ", "
                + "spokenInfo=" + spokenInfo + ", "
                + "recipientName=" + recipientName + ", "
                + "customerId=" + customerId + ", "
                + "skillInfo=" + skillInfo
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any AlexaNotification, not only this class, and reads the other object through
        // its getters; a null id on the other side makes String.equals return false.
        if (o instanceof AlexaNotification) {
            AlexaNotification that = (AlexaNotification) o;
            // For each nullable field, a null here equals only a null there; otherwise the field's
            // own equals decides, so the order of elements in actions matters.
            return (this.id.equals(that.getId()))
                    && ((this.displayInfo == null) ? (that.getDisplayInfo() == null) : this.displayInfo.equals(that.getDisplayInfo()))
                    && ((this.eventTime == null) ? (that.getEventTime() == null) : this.eventTime.equals(that.getEventTime()))
                    && ((this.referenceId == null) ? (that.getReferenceId() == null) : this.referenceId.equals(that.getReferenceId()))
                    && ((this.expiryTime == null) ? (that.getExpiryTime() == null) : this.expiryTime.equals(that.getExpiryTime()))
                    && ((this.actions == null) ? (that.getActions() == null) : this.actions.equals(that.getActions()))
                    && ((this.spokenInfo == null) ? (that.getSpokenInfo() == null) : this.spokenInfo.equals(that.getSpokenInfo()))
                    && ((this.recipientName == null) ? (that.getRecipientName() == null) : this.recipientName.equals(that.getRecipientName()))
                    && ((this.customerId == null) ? (that.getCustomerId() == null) : this.customerId.equals(that.getCustomerId()))
                    && ((this.skillInfo == null) ? (that.getSkillInfo() == null) : this.skillInfo.equals(that.getSkillInfo()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order: multiply by 1000003, then XOR the field's hash,
        // with null adding 0. With only id set, the result is (1000003 ^ id.hashCode()) multiplied
        // by 1000003 nine more times, wrapping on int overflow. Objects that are equal get equal
        // hashes because both methods use the same fields.
        int h1 = 1;
        h1 *= 1000003;
        h1 ^= this.id.hashCode();
        h1 *= 1000003;
        h1 ^= (displayInfo == null) ? 0 : this.displayInfo.hashCode();
        h1 *= 1000003;
        h1 ^= (eventTime == null) ? 0 : this.eventTime.hashCode();
        h1 *= 1000003;
        h1 ^= (referenceId == null) ? 0 : this.referenceId.hashCode();
        h1 *= 1000003;
        h1 ^= (expiryTime == null) ? 0 : this.expiryTime.hashCode();
        h1 *= 1000003;
        h1 ^= (actions == null) ? 0 : this.actions.hashCode();
        h1 *= 1000003;
        h1 ^= (spokenInfo == null) ? 0 : this.spokenInfo.hashCode();
        h1 *= 1000003;
        h1 ^= (recipientName == null) ? 0 : this.recipientName.hashCode();
        h1 *= 1000003;
        h1 ^= (customerId == null) ? 0 : this.customerId.hashCode();
        h1 *= 1000003;
        h1 ^= (skillInfo == null) ? 0 : this.skillInfo.hashCode();
        return h1;
    }

    /**
     * Mutable holder for the ten values. Each setter stores its argument and returns this, and any
     * field that is not set stays null.
     */
    static final class Builder extends AlexaNotification.Builder {
        private String id;
        private DisplayInfo displayInfo;
        private DateTime eventTime;
        private String referenceId;
        private DateTime expiryTime;
        private ImmutableList<String> actions;
        private SpokenInfo spokenInfo;
        private String recipientName;
        private String customerId;
        private SkillInfo skillInfo;

        Builder() {
        }

        /**
         * Copies each value by reference from an existing notification, so a builder made this way
         * starts with the same actions list instance.
         */
        Builder(AlexaNotification source) {
            this.id = source.getId();
            this.displayInfo = source.getDisplayInfo();
            this.eventTime = source.getEventTime();
            this.referenceId = source.getReferenceId();
            this.expiryTime = source.getExpiryTime();
            this.actions = source.getActions();
            this.spokenInfo = source.getSpokenInfo();
            this.recipientName = source.getRecipientName();
            this.customerId = source.getCustomerId();
            this.skillInfo = source.getSkillInfo();
        }

        @Override
        public AlexaNotification.Builder id(String id) {
            this.id = id;
            return this;
        }

        @Override
        public AlexaNotification.Builder displayInfo(DisplayInfo displayInfo) {
            this.displayInfo = displayInfo;
            return this;
        }

        @Override
        public AlexaNotification.Builder eventTime(DateTime eventTime) {
            this.eventTime = eventTime;
            return this;
        }

        @Override
        public AlexaNotification.Builder referenceId(String referenceId) {
            this.referenceId = referenceId;
            return this;
        }

        @Override
        public AlexaNotification.Builder expiryTime(DateTime expiryTime) {
            this.expiryTime = expiryTime;
            return this;
        }

        /**
         * ImmutableList.copyOf throws NullPointerException for a null list or for a list with a
         * null element, so this setter cannot set actions to null.
         */
        @Override
        public AlexaNotification.Builder actions(List<String> actions) {
            // The List is not stored as given. ImmutableList.copyOf(actions) produces the stored ImmutableList<String>.
            this.actions = ImmutableList.copyOf(actions);
            return this;
        }

        @Override
        public AlexaNotification.Builder spokenInfo(SpokenInfo spokenInfo) {
            this.spokenInfo = spokenInfo;
            return this;
        }

        @Override
        public AlexaNotification.Builder recipientName(String recipientName) {
            this.recipientName = recipientName;
            return this;
        }

        @Override
        public AlexaNotification.Builder customerId(String customerId) {
            this.customerId = customerId;
            return this;
        }

        @Override
        public AlexaNotification.Builder skillInfo(SkillInfo skillInfo) {
            this.skillInfo = skillInfo;
            return this;
        }

        @Override
        public AlexaNotification build() {
            // Collects the names of unset required properties into missing. Only id is required,
            // so a builder without an id fails with the message "Missing required properties: id".
            String missing = "";
            if (this.id == null) {
                missing += " id";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The builder is left unchanged, so calling build again yields another, equal
            // instance.
            return new AutoValue_AlexaNotification(
                    this.id,
                    this.displayInfo,
                    this.eventTime,
                    this.referenceId,
                    this.expiryTime,
                    this.actions,
                    this.spokenInfo,
                    this.recipientName,
                    this.customerId,
                    this.skillInfo);
        }
    }

}
