/*
 * Sets up and tears down the device environment for one Robolectric test and gives tests the
 * device's entry points. The constructor resets process-wide statics and points settings, the bind
 * target, a content provider, a system service and MediaPlayer at host objects. close undoes what
 * outlives the test. Helpers build broadcasts, tap cards, dismiss or check expiry, each ending in
 * settle. settle keeps running the main looper, queued job work, AsyncTasks and other loopers,
 * advancing the clock, until all are idle. Jobs run through handleWork, which calls onHandleWork
 * on a background thread while the main looper keeps turning.
 */
package com.amazon.tv.alexanotifications;

import static org.robolectric.Shadows.shadowOf;

import amazon.speech.ipc.directive.DirectiveParser;
import amazon.speech.service.SpeechServiceStandIn;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.JobIntentService;

import cloud.NotificationsCloudStandIn;

import com.amazon.android.service.hdmi.AmazonHdmiServiceManager;
import com.amazon.led.LedAnimation;
import com.amazon.sale.BlockedAppsStore;
import com.amazon.tv.alexanotifications.database.NotificationDataContract;
import com.amazon.tv.alexanotifications.database.NotificationDbOpenHelper;
import com.amazon.tv.alexanotifications.metrics.MinervaMetricsHelper;
import com.amazon.tv.alexanotifications.notification.NotificationDismissHandlerService;
import com.amazon.tv.alexanotifications.notification.NotificationExpiryService;
import com.amazon.tv.alexanotifications.sale.SaleClient;
import com.amazon.tv.alexanotifications.sale.SaleContract;
import com.amazon.tv.alexanotifications.utils.DndUtils;
import com.amazon.tv.alexanotifications.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The device side of a run under Robolectric: the stand-ins from stubs/ set up as the device has
 * them, the broadcasts the device sends, and JobScheduler's and the loopers' part.
 */
public final class DeviceHost implements Closeable {
    /**
     * Path of the sample data the tests pass to the constructor, relative to the working
     * directory.
     */
    public static final Path SAMPLE = Path.of("stubs/cloud/sample-notifications.json");
    /**
     * Name the HDMI manager is registered under; close removes the same key.
     */
    private static final String HDMI_SERVICE = "hdmi_stand_in";

    public final Application app = RuntimeEnvironment.getApplication();
    public final NotificationsCloudStandIn cloud;
    public final SpeechServiceStandIn speech = new SpeechServiceStandIn();
    public final AmazonHdmiServiceManager hdmi = new AmazonHdmiServiceManager();
    /**
     * Incremented by the media info provider set in the constructor.
     */
    public final AtomicInteger earcons = new AtomicInteger();

    public DeviceHost(Path dataFile) throws IOException {
        // Each run is a new process: the app's singletons start empty.
        ReflectionHelpers.setStaticField(NotificationDbOpenHelper.class, "mNotificationDbOpenHelper", null);
        // A SaleClient cached by an earlier test would keep the earlier application's
        // ContentResolver; clearing it makes DndUtils build one for this app.
        ReflectionHelpers.setStaticField(DndUtils.class, "sSaleClient", null);
        ReflectionHelpers.setStaticField(MinervaMetricsHelper.class, "sMinervaClient", null);
        // Cleared under the lock that nextWork and nextWorkCount also take.
        synchronized (KeepingJobScheduler.WORK) {
            KeepingJobScheduler.WORK.clear();
            KeepingJobScheduler.JOBS.clear();
        }
        // These records are static, so they are emptied for each test.
        NotificationHistory.POSTED.clear();
        LedAnimation.PLAYING.clear();
        cloud = new NotificationsCloudStandIn(dataFile);
        // Far field on (1), and the service URL points at cloud, so NotificationServiceHttp
        // requests reach it.
        Settings.Global.putInt(app.getContentResolver(), Utils.FAR_FIELD_SETTING, 1);
        Settings.Global.putString(app.getContentResolver(), Utils.NOTIFICATIONS_SERVICE_URL_SETTING, cloud.getUrl());
        // An EventClient bind to the speech package's component gets speech as its binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.amazon.speech", "SpeechService"), speech);
        // SaleClient queries on SaleContract.AUTHORITY now reach a BlockedAppsStore instance.
        Robolectric.setupContentProvider(BlockedAppsStore.class, SaleContract.AUTHORITY);
        registerSystemService(AmazonHdmiServiceManager.class, HDMI_SERVICE, hdmi);
        // Each data source set on a MediaPlayer increments earcons and gets a 1000 ms duration
        // with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            earcons.incrementAndGet();
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    @Override
    public void close() {
        cloud.close();
        NotificationDbOpenHelper.getNotificationDbOpenHelperInstance(app).close();
        // SystemServiceRegistry's maps are static and outlive the test; without this removal the
        // next test's lookup would return this test's hdmi.
        Map<Class<?>, String> names = ReflectionHelpers.getStaticField(systemServiceRegistry(), "SYSTEM_SERVICE_NAMES");
        Map<String, Object> fetchers = ReflectionHelpers.getStaticField(systemServiceRegistry(), "SYSTEM_SERVICE_FETCHERS");
        names.remove(AmazonHdmiServiceManager.class);
        fetchers.remove(HDMI_SERVICE);
    }

    /** The speech service's broadcast of a directive. */
    public static Intent directive(String action, String name, String payload) {
        // Extras carry the directive name and payload under DirectiveParser's keys.
        return new Intent(action)
                .putExtra(DirectiveParser.EXTRA_DIRECTIVE_NAME, name)
                .putExtra(DirectiveParser.EXTRA_DIRECTIVE_PAYLOAD, payload);
    }

    public static Intent newNotification(String payload) {
        return directive("com.amazon.speech.NotificationIndicator_Notify", "Notify", payload);
    }

    public static Intent doNotDisturb(String payload) {
        return directive("com.amazon.speech.Alexa.DoNotDisturb_SetDoNotDisturb", "SetDoNotDisturb", payload);
    }

    public static Intent connectivity(boolean connected) {
        return new Intent("com.amazon.speech.CONNECTIVITY_ACTION")
                .putExtra("com.amazon.speech.EXTRA_CONNECTIVITY", connected);
    }

    /** Sends a broadcast and runs all the work it leads to. */
    public void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        settle();
    }

    /** Taps the posted card; false when there is none. */
    public boolean clickCard() throws Exception {
        // Only the first notification with a content intent is tapped; its PendingIntent is sent,
        // and settle runs whatever that starts.
        for (Notification notification : shadowOf(notificationManager()).getAllNotifications()) {
            if (notification.contentIntent != null) {
                notification.contentIntent.send();
                settle();
                return true;
            }
        }
        return false;
    }

    /** The system's delivery of a dismiss to NotificationDismissHandlerService. */
    public void dismiss(String notificationId) {
        NotificationDismissHandlerService.enqueueWork(app, new Intent(NotificationDismissHandlerService.ACTION_DISMISS)
                .putExtra(NotificationDismissHandlerService.EXTRA_NOTIFICATION_ID, notificationId));
        settle();
    }

    /** The expiry alarm's delivery of its intent to NotificationExpiryService. */
    public void checkExpiry() {
        NotificationExpiryService.enqueueWork(app, new Intent(app, NotificationExpiryService.class)
                .setAction(NotificationExpiryService.OP_CHECK_FOR_EXPIRED_NOTIFICATIONS));
        settle();
    }

    public boolean isBlocked() {
        // A new SaleClient each time, so the answer does not depend on DndUtils' cached client.
        return new SaleClient(app).isApplicationBlocked(app.getPackageName());
    }

    public NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Titles of the notifications posted under an id, in order. */
    public static List<String> titles(int notificationId) {
        List<String> titles = new ArrayList<>();
        // An id posted twice yields two titles, oldest first.
        for (NotificationHistory.Posted posted : NotificationHistory.POSTED) {
            if (posted.id() == notificationId) {
                titles.add(posted.notification().extras.getString(Notification.EXTRA_TITLE));
            }
        }
        return titles;
    }

    /** How often the LED animation started. */
    public static long ledStarts(String animation) {
        // Counts log lines under tag LedAnimation whose message is exactly "Start " plus the name.
        return ShadowLog.getLogsForTag("LedAnimation").stream().filter(item -> item.msg.equals("Start " + animation)).count();
    }

    /** Adds a row to the notifications table. */
    public void store(String notificationId, long expiry, long lastUpdate) {
        ContentValues values = new ContentValues();
        values.put(NotificationDataContract.COLUMN_NOTIFICATION_ID, notificationId);
        values.put(NotificationDataContract.COLUMN_EXPIRY_DATE, expiry);
        values.put(NotificationDataContract.COLUMN_LAST_UPDATED_DATE, lastUpdate);
        app.getContentResolver().insert(NotificationDataContract.CONTENT_URI, values);
    }

    /** notification_id of each row of the notifications table. */
    public List<String> storedIds() {
        List<String> ids = new ArrayList<>();
        // Rows are sorted by NotificationDataContract.ID.
        try (Cursor cursor = app.getContentResolver().query(NotificationDataContract.CONTENT_URI,
                null, null, null, NotificationDataContract.ID)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(cursor.getColumnIndexOrThrow(NotificationDataContract.COLUMN_NOTIFICATION_ID)));
            }
        }
        return ids;
    }

    /**
     * Runs every enqueued job, posted task, background task and delayed task, advancing the clock to
     * each delayed one, until nothing is left.
     */
    public void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Capped at 1000 rounds, so work that keeps rescheduling itself fails with
        // IllegalStateException instead of looping forever.
        for (int round = 0; round < 1000; round++) {
            // Main goes first because its tasks may enqueue job work or start AsyncTasks.
            main.idle();
            JobWorkItem work = nextWork();
            if (work != null) {
                // One work item per round; continue returns to idling main, so whatever the job
                // posted runs before the next item.
                deliver(work);
                continue;
            }
            // Reached only when no job work is queued.
            awaitAsyncTasks();
            long now = SystemClock.uptimeMillis();
            long next = Long.MAX_VALUE;
            // Idles each other live looper and finds the earliest delayed task of any looper, main
            // included; a zero Duration means that looper has none.
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
                Duration due = shadowOf(looper).getNextScheduledTaskTime();
                if (!due.isZero()) {
                    next = Math.min(next, due.toMillis());
                }
            }
            // Done only when main has nothing due, no work is queued, and no delayed task exists
            // anywhere.
            if (main.isIdle() && nextWorkCount() == 0 && next == Long.MAX_VALUE) {
                return;
            }
            // Idling main up to the earliest due time advances the clock; e.g. now 1000 and next
            // 6000 idles 5000 ms, and an overdue task gives 0.
            if (next != Long.MAX_VALUE) {
                main.idleFor(Duration.ofMillis(Math.max(0, next - now)));
            }
        }
        throw new IllegalStateException("work did not settle");
    }

    private static int nextWorkCount() {
        synchronized (KeepingJobScheduler.WORK) {
            return KeepingJobScheduler.WORK.size();
        }
    }

    private JobWorkItem nextWork() {
        synchronized (KeepingJobScheduler.WORK) {
            if (KeepingJobScheduler.WORK.isEmpty()) {
                return null;
            }
            // JOBS and WORK are removed from index 0 together, as parallel lists: the job at an
            // index owns the work at that index.
            JobInfo job = KeepingJobScheduler.JOBS.remove(0);
            JobWorkItem work = KeepingJobScheduler.WORK.remove(0);
            boolean more = false;
            for (JobInfo other : KeepingJobScheduler.JOBS) {
                more |= other.getId() == job.getId();
            }
            if (!more) {
                // With the job's last work taken, the job is cancelled so getPendingJob no longer
                // reports it, as DndUtils.cancelExistingJobIfScheduled checks.
                app.getSystemService(JobScheduler.class).cancel(job.getId());
            }
            // deliver reads this component to find the service class to run.
            work.getIntent().setComponent(job.getService());
            return work;
        }
    }

    private static void deliver(JobWorkItem work) {
        Intent intent = work.getIntent();
        try {
            // asSubclass throws ClassCastException when the component is not a JobIntentService.
            handleWork(Class.forName(intent.getComponent().getClassName()).asSubclass(JobIntentService.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates the job service, hands it the work on a background thread as its JobServiceEngine
     * would, and destroys it.
     */
    public static void handleWork(Class<? extends JobIntentService> service, Intent intent) {
        // create() runs onCreate before any work is handed over.
        ServiceController<? extends JobIntentService> controller = Robolectric.buildService(service, intent).create();
        runInBackground(() -> {
            try {
                // onHandleWork is protected, so it is looked up on JobIntentService and made
                // accessible; invoke still dispatches to the subclass override.
                Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
                onHandleWork.setAccessible(true);
                onHandleWork.invoke(controller.get(), intent);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        // Runs only after the work finished, since runInBackground waits for the worker.
        controller.destroy();
    }

    /** Runs work on a background thread, running the main looper meanwhile, and rethrows its failure. */
    public static void runInBackground(Runnable work) {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // Any Throwable is caught on the worker and rethrown here, because a throw on the worker
        // alone would not fail the test.
        Thread worker = new Thread(() -> {
            try {
                work.run();
            } catch (Throwable e) {
                failure.set(e);
            }
        });
        worker.start();
        try {
            // Idling main every 5 ms lets work that posts to main and waits for the result finish
            // instead of deadlocking.
            while (worker.isAlive()) {
                shadowOf(Looper.getMainLooper()).idle();
                worker.join(5);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (failure.get() != null) {
            throw new IllegalStateException(failure.get());
        }
    }

    private static void awaitAsyncTasks() {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so when this latch task runs, every
        // AsyncTask queued before it has finished; their main-thread follow-ups are caught by
        // settle's next round.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        try {
            // A 60-second timeout fails the test; an interrupt restores the thread's flag and
            // returns early.
            if (!done.await(60, TimeUnit.SECONDS)) {
                throw new IllegalStateException("background tasks did not finish");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static Class<?> systemServiceRegistry() {
        // Loaded by name because SystemServiceRegistry is hidden from the public SDK.
        return ReflectionHelpers.loadClass(DeviceHost.class.getClassLoader(), "android.app.SystemServiceRegistry");
    }

    /** Registers a device service for getSystemService(type), as the device's system server has it. */
    private static void registerSystemService(Class<?> type, String name, Object service) {
        Map<Class<?>, String> names = ReflectionHelpers.getStaticField(systemServiceRegistry(), "SYSTEM_SERVICE_NAMES");
        Map<String, Object> fetchers = ReflectionHelpers.getStaticField(systemServiceRegistry(), "SYSTEM_SERVICE_FETCHERS");
        Class<?> fetcher = ReflectionHelpers.loadClass(DeviceHost.class.getClassLoader(),
                "android.app.SystemServiceRegistry$ServiceFetcher");
        // Both maps are needed: one resolves the class to a name, the other resolves the name to a
        // fetcher.
        names.put(type, name);
        // The fetcher is a dynamic proxy whose getService returns service for every context; any
        // other fetcher method returns null.
        fetchers.put(name, Proxy.newProxyInstance(fetcher.getClassLoader(), new Class<?>[] {fetcher},
                (proxy, method, args) -> method.getName().equals("getService") ? service : null));
    }
}
