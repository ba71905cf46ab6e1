package com.amazon.b;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's LED animation, which the app knows by this name only. b() starts the
 * named animation and c() stops it; both are logged, and PLAYING keeps the animations now running
 * so that a host can show them.
 */
public class a {
    private static final String TAG = "LedAnimation";
    public static final List<String> PLAYING = new ArrayList<>();

    private final String animationResource;

    public a(String animationResource) {
        this.animationResource = animationResource;
    }

    public void b() {
        Log.i(TAG, "Start " + animationResource);
        synchronized (PLAYING) {
            PLAYING.add(animationResource);
        }
    }

    public void c() {
        Log.i(TAG, "Stop " + animationResource);
        synchronized (PLAYING) {
            PLAYING.remove(animationResource);
        }
    }
}
