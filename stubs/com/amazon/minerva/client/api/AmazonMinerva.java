package com.amazon.minerva.client.api;

import android.util.Log;

/**
 * Stand-in for the device metrics service's client. The service is not rebuilt: record writes the
 * event to the log and nothing is uploaded; a record after shutdown is dropped.
 */
public class AmazonMinerva {
    private static final String TAG = "AmazonMinerva";

    private final String region;
    private volatile boolean shutDown;

    AmazonMinerva(String region) {
        this.region = region;
    }

    public void record(MetricEvent event) {
        if (shutDown) {
            Log.w(TAG, "Client is shut down; dropped " + event);
            return;
        }
        Log.i(TAG, "[" + region + "] " + event);
    }

    public void shutdown() {
        shutDown = true;
    }
}
