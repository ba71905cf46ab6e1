package com.amazon.led;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's LED animation. start() starts the named animation and stop() stops it;
 * both are logged, and PLAYING keeps the animations now running so that a host can show them.
 */
public class LedAnimation {
    private static final String TAG = "LedAnimation";
    public static final List<String> PLAYING = new ArrayList<>();

    private final String animationResource;

    public LedAnimation(String animationResource) {
        this.animationResource = animationResource;
    }

    public void start() {
        Log.i(TAG, "Start " + animationResource);
        synchronized (PLAYING) {
            PLAYING.add(animationResource);
        }
    }

    public void stop() {
        Log.i(TAG, "Stop " + animationResource);
        synchronized (PLAYING) {
            PLAYING.remove(animationResource);
        }
    }
}
