package com.amazon.tv.alexanotifications.dnd;

import com.amazon.a.a.a.a.a.c;

/**
 * Body of both DND events. "enabled" is the serialized field name.
 */
public class DoNotDisturbPayload {
    @c(a = "enabled")
    private boolean enabled;

    public DoNotDisturbPayload(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
