/*
 * Gson model for DND event bodies. @SerializedName writes the flag as the JSON key "enabled".
 */
package com.amazon.tv.alexanotifications.dnd;

import com.google.gson.annotations.SerializedName;

public class DoNotDisturbPayload {
    @SerializedName(value = "enabled")
    private boolean enabled;

    public DoNotDisturbPayload(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
