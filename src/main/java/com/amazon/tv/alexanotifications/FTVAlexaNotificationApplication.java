/*
 * At startup, registers a DndChangeHandler as a content observer on this app's entry under the
 * blocked-packages URI, so it hears when the package is blocked or unblocked. On termination, it
 * shuts down the metrics helper.
 */
package com.amazon.tv.alexanotifications;

import android.app.Application;
import android.net.Uri;
import android.util.Log;

import com.amazon.tv.alexanotifications.metrics.MinervaMetricsHelper;
import com.amazon.tv.alexanotifications.sale.SaleContract;
import com.amazon.tv.alexanotifications.settings.DndChangeHandler;

public class FTVAlexaNotificationApplication extends Application {
    private static final String TAG = FTVAlexaNotificationApplication.class.getName();

    @Override
    public void onCreate() {
        super.onCreate();
        Uri packageUri = Uri.withAppendedPath(SaleContract.BlockedPackages.CONTENT_URI, getPackageName());
        Log.i(TAG, "Subscribing for blocked packages content observer");
        // Passing true also delivers changes to URIs nested under the package path.
        getContentResolver().registerContentObserver(packageUri,
                true, new DndChangeHandler(this));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        MinervaMetricsHelper.shutdown();
    }
}
