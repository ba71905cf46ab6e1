/*
 * Holds one lazily created SaleClient for the process and reports do-not-disturb by asking that
 * client about the app's own package. It can also cancel a scheduled job by id.
 */
package com.amazon.tv.alexanotifications.utils;

import android.app.job.JobScheduler;
import android.content.Context;

import com.amazon.tv.alexanotifications.sale.SaleClient;

/**
 * Do-not-disturb is on while this app's own package is blocked in the blocked-apps store.
 */
public final class DndUtils {

    private static SaleClient sSaleClient;

    private DndUtils() {
    }

    /**
     * Synchronized so concurrent first calls create only one client; the client keeps the first
     * application context, and later contexts are ignored.
     */
    public static synchronized SaleClient getSaleClientInstance(Context context) {
        if (sSaleClient == null) {
            sSaleClient = new SaleClient(context.getApplicationContext());
        }
        return sSaleClient;
    }

    public static boolean isDNDEnabled(Context context) {
        return getSaleClientInstance(context).isApplicationBlocked(context.getPackageName());
    }

    public static void cancelExistingJobIfScheduled(Context context, int jobId) {
        JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
        // Cancels only a pending job, so an unknown id does nothing.
        if (jobScheduler.getPendingJob(jobId) != null) {
            jobScheduler.cancel(jobId);
        }
    }
}
