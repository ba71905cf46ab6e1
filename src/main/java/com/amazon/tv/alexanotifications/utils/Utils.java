package com.amazon.tv.alexanotifications.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads the device settings this app depends on.
 */
public final class Utils {

    /** Global setting, 1 on a device with far-field voice input. */
    public static final String FAR_FIELD_SETTING = "far_field_enabled";
    /** Global setting, the base URL of the notifications service. */
    public static final String NOTIFICATIONS_SERVICE_URL_SETTING = "notifications_service_url";

    private Utils() {
    }

    public static boolean isFarFieldEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), FAR_FIELD_SETTING, 0) == 1;
    }

    public static String getNotificationsServiceUrl(Context context) {
        return Settings.Global.getString(context.getContentResolver(), NOTIFICATIONS_SERVICE_URL_SETTING);
    }
}
