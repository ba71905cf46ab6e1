/*
 * Runs a scripted session against the app under Robolectric and prints what each step produced.
 * The cloud data file and the step list come from the data and steps system properties. The host
 * is opened in try-with-resources, so an unknown step or a failing action still closes it. Each
 * step is split off the ';'-separated list and dispatched to one host action. Two counters,
 * logsShown and postedShown, remember how far the log and the posted-notification list were
 * already printed, so each step shows only what it added.
 */
package com.amazon.tv.alexanotifications;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.amazon.led.LedAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Path;
import java.util.List;

/**
 * The start: boots the app under Robolectric with the device stand-ins and sends the broadcasts of
 * -Dsteps, one after another, printing what came out of each. Steps, separated by ';':
 * notify=JSON (new-notification directive), connect=true|false, locale, dnd=JSON (do-not-disturb
 * directive), click (tap the card), dismiss=ID, expire (expiry check). -Ddata names the cloud's data
 * file (default: the sample in stubs/cloud).
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Only log lines under one of these three tags are echoed after a step; every other tag is
     * skipped.
     */
    private static final List<String> SHOWN_TAGS = List.of("SpeechServiceStandIn", "LedAnimation", "AmazonMinerva");

    @Test
    public void run() throws Exception {
        String data = System.getProperty("data", DeviceHost.SAMPLE.toString());
        // With no steps property, the run is a single notify step whose render behaviour asks for
        // both an earcon and the LED.
        String steps = System.getProperty("steps", "notify={\"renderBehavior\":{\"playEarcon\":true,\"displayLed\":true}}");
        try (DeviceHost host = new DeviceHost(Path.of(data))) {
            System.out.println("Cloud stand-in at " + host.cloud.getUrl() + " with " + data);
            // Starts at the current log size so lines written while the host was booting are not
            // printed under the first step.
            int logsShown = ShadowLog.getLogs().size();
            int postedShown = 0;
            for (String step : steps.split(";")) {
                // The limit of 2 keeps any '=' inside a JSON value intact: "dismiss=n1" gives
                // ["dismiss", "n1"], and "click" gives one part, so input becomes "".
                String[] parts = step.trim().split("=", 2);
                String input = parts.length > 1 ? parts[1] : "";
                System.out.println();
                System.out.println("== " + step.trim());
                switch (parts[0]) {
                    case "notify" -> host.broadcast(DeviceHost.newNotification(input));
                    case "connect" -> host.broadcast(DeviceHost.connectivity(Boolean.parseBoolean(input)));
                    case "locale" -> host.broadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
                    case "dnd" -> host.broadcast(DeviceHost.doNotDisturb(input));
                    case "click" -> System.out.println(host.clickCard() ? "card tapped" : "no card to tap");
                    case "dismiss" -> host.dismiss(input);
                    case "expire" -> host.checkExpiry();
                    // An unknown step name ends the whole run here rather than being skipped.
                    default -> throw new IllegalArgumentException("Unknown step " + parts[0]);
                }
                // A fixed wait before reading the log, so lines written off the test thread
                // shortly after the step can still be listed under it; anything later appears
                // under the next step.
                Thread.sleep(200);
                List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
                // subList from the previous size lists only the log items added since the last
                // step was printed.
                for (ShadowLog.LogItem item : logs.subList(logsShown, logs.size())) {
                    if (SHOWN_TAGS.contains(item.tag)) {
                        System.out.println(item.tag + ": " + item.msg);
                    }
                }
                logsShown = logs.size();
                List<NotificationHistory.Posted> posted = NotificationHistory.POSTED;
                // The same windowing as for the log, applied to the shared list of posted
                // notifications.
                for (NotificationHistory.Posted post : posted.subList(postedShown, posted.size())) {
                    Notification notification = post.notification();
                    // The title is read as a String and the text as a CharSequence; the large icon
                    // is printed only as present or absent.
                    System.out.println("posted #" + post.id() + ": " + notification.extras.getString(Notification.EXTRA_TITLE)
                            + " | " + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                            + " | large icon: " + (notification.getLargeIcon() != null));
                }
                postedShown = posted.size();
                System.out.println("shown now: " + shadowOf(host.notificationManager()).getAllNotifications().size()
                        + " notifications; stored: " + host.storedIds() + "; cloud n1..: " + cloudStatuses(host));
                System.out.println("LED playing: " + LedAnimation.PLAYING + "; earcons played: " + host.earcons.get()
                        + "; blocked (DND): " + host.isBlocked());
            }
        }
    }

    /**
     * Probes ids n1, n2, ... in order and stops at the first id the cloud has no status for, so a
     * gap hides every later id. With only n1 and n2 known, the result is "n1=<status> n2=<status>"
     * after the trailing space is trimmed; it is "" when n1 is unknown.
     */
    private static String cloudStatuses(DeviceHost host) {
        StringBuilder statuses = new StringBuilder();
        for (int i = 1; host.cloud.statusOf("n" + i) != null; i++) {
            statuses.append("n").append(i).append('=').append(host.cloud.statusOf("n" + i)).append(' ');
        }
        return statuses.toString().trim();
    }
}
