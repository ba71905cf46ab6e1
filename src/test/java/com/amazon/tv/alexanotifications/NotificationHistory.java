/*
 * A Robolectric shadow of NotificationManager that appends each notify call to a shared static
 * list before the usual shadow handling, so tests can see notifications that a later one with the
 * same id replaced.
 */
package com.amazon.tv.alexanotifications;

import android.app.Notification;
import android.app.NotificationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every notification posted, in order, also those a later one with the same id replaced.
 */
@Implements(NotificationManager.class)
public class NotificationHistory extends ShadowNotificationManager {
    public record Posted(int id, Notification notification) {
    }

    public static final List<Posted> POSTED = new ArrayList<>();

    @Implementation
    @Override
    protected void notify(String tag, int id, Notification notification) {
        synchronized (POSTED) {
            POSTED.add(new Posted(id, notification));
        }
        // Passing the call on keeps the base shadow's record of active notifications as it would
        // be without this list.
        super.notify(tag, id, notification);
    }
}
