/*
 * Stores Alexa-specific flags, an expiry time and a reference id on an Android Notification by
 * nesting them in one Bundle under a package-qualified key in the notification extras. extend()
 * writes the current field values into a fresh bundle on the builder, and the Notification
 * constructor reads them back. A value set through the chaining setters therefore survives
 * building and can be recovered later from the posted notification.
 */
package com.amazon.tv.alexanotifications.notification;

import android.app.Notification;
import android.os.Bundle;

public class NotificationExtender implements Notification.Extender {

    private static final String NOTIFICATION_EXTRA_BUNDLE = "com.amazon.tv.alexanotifications.EXTENSIONS";

    private boolean mArchived;
    private long mExpireAtMillis;
    private String mReferenceId;

    private static final String KEY_ARCHIVED = "archived";
    private static final String KEY_EXPIRE_AT_MILLIS = "expireAtMillis";
    private static final String KEY_REFERENCE_ID = "referenceId";
    private static final String KEY_ALEXA_STANDARD_NOTIFICATION = "alexaStandardNotification";
    private boolean mAlexaStandardNotification;

    public NotificationExtender() {
        // leave all set to defaults
    }

    public NotificationExtender(Notification notification) {
        // With no nested bundle, every field keeps its default: false flags, zero expiry and a
        // null reference id.
        final Bundle extras = notification.extras.getBundle(NOTIFICATION_EXTRA_BUNDLE);
        if (extras != null) {
            // Sets the class loader so the bundle's contents are unparcelled with this class's
            // loader before any value is read.
            extras.setClassLoader(NotificationExtender.class.getClassLoader());

            mExpireAtMillis = extras.getLong(KEY_EXPIRE_AT_MILLIS);
            mAlexaStandardNotification = extras.getBoolean(KEY_ALEXA_STANDARD_NOTIFICATION, false);
            mArchived = extras.getBoolean(KEY_ARCHIVED, false);
            mReferenceId = extras.getString(KEY_REFERENCE_ID);
        }
    }

    @Override
    protected Object clone() {
        // Builds a new instance with all four fields copied; the reference id string is shared,
        // not copied.
        final NotificationExtender that = new NotificationExtender();
        that.mExpireAtMillis = this.mExpireAtMillis;
        that.mAlexaStandardNotification = this.mAlexaStandardNotification;
        that.mArchived = this.mArchived;
        that.mReferenceId = this.mReferenceId;
        return that;
    }

    @Override
    public Notification.Builder extend(Notification.Builder builder) {
        final Bundle extras = new Bundle();

        extras.putLong(KEY_EXPIRE_AT_MILLIS, mExpireAtMillis);
        extras.putBoolean(KEY_ALEXA_STANDARD_NOTIFICATION, mAlexaStandardNotification);
        extras.putBoolean(KEY_ARCHIVED, mArchived);
        extras.putString(KEY_REFERENCE_ID, mReferenceId);
        // Replaces any extension bundle already on the builder under the same key.
        builder.getExtras().putBundle(NOTIFICATION_EXTRA_BUNDLE, extras);
        return builder;
    }

    /**
     * Boxed from the primitive field, so it is never null; it is 0 when no expiry was set or read.
     */
    public Long getExpiry() {
        return mExpireAtMillis;
    }

    public boolean isAlexaStandardNotification() {
        return mAlexaStandardNotification;
    }

    public String getReferenceId() {
        return mReferenceId;
    }
    public boolean isArchived() {
        return mArchived;
    }

    public NotificationExtender setAlexaStandardNotification(boolean alexaStandardNotification) {
        mAlexaStandardNotification = alexaStandardNotification;
        return this;
    }

    public NotificationExtender setArchived(boolean archived) {
        mArchived = archived;
        return this;
    }

    public NotificationExtender setExpiry(long expiry) {
        mExpireAtMillis = expiry;
        return this;
    }

    public NotificationExtender setReferenceId(String id) {
        mReferenceId = id;
        return this;
    }
}
