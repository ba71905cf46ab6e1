package com.amazon.tv.alexanotifications;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * JobScheduler's part of the host: keeps each enqueued work item, in order, until the host takes it,
 * and drops the items of a cancelled job.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class KeepingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    static final List<JobWorkItem> WORK = new ArrayList<>();
    static final List<JobInfo> JOBS = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        synchronized (WORK) {
            WORK.add(work);
            JOBS.add(job);
        }
        return super.enqueue(job, work);
    }

    @Implementation
    @Override
    public void cancel(int jobId) {
        synchronized (WORK) {
            for (int i = JOBS.size() - 1; i >= 0; i--) {
                if (JOBS.get(i).getId() == jobId) {
                    JOBS.remove(i);
                    WORK.remove(i);
                }
            }
        }
        super.cancel(jobId);
    }
}
