/*
 * Plays an LED animation for each queued job and stops it after a timeout. Work arrives through
 * enqueueWork, then onHandleWork builds and starts an LedAnimation from the intent extras and
 * posts a delayed task that stops that same animation.
 */
package com.amazon.tv.alexanotifications.led;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.JobIntentService;

import com.amazon.led.LedAnimation;

public class LedAnimationService extends JobIntentService {

    private static final String NOTIFICATION_LED_ANIMATION_RESOURCE = "call_incoming";
    private static final int TIMEOUT_FOR_NOTIFICATION_ANIMATION = 1500;

    private LedAnimation mNewNotificationAnimation = new LedAnimation("");
    private Handler handler = new Handler();
    private Runnable task;

    /**
     * Enqueue new work.
     *
     * @param context application context.
     * @param work    data.
     */
    public static void enqueueWork(final Context context,
                                   final Intent work) {
        // Every enqueue goes through the application context with the fixed job id 6.
        enqueueWork(context.getApplicationContext(),
                LedAnimationService.class,
                6,
                work);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleWork(final Intent work) {
        if (work != null) {
            String animationResource = NOTIFICATION_LED_ANIMATION_RESOURCE;
            int animationTimeOut = TIMEOUT_FOR_NOTIFICATION_ANIMATION;

            Bundle extras = work.getExtras();
            // The defaults apply only when the intent has no extras at all; with extras but
            // missing keys, the Bundle yields a null resource and a timeout of 0, so the stop is
            // posted with no delay.
            if (extras != null) {
                animationResource = extras.getString("AnimationResource");
                animationTimeOut = extras.getInt("AnimationTimeOut");
            }
            mNewNotificationAnimation = new LedAnimation(animationResource);
            mNewNotificationAnimation.start();
            // A local copy is captured so that, when a later job replaces the field, this task
            // still stops its own animation.
            final LedAnimation animation = mNewNotificationAnimation;

            // Stop this animation once its timeout has elapsed.
            task = new Runnable() {
                @Override
                public void run() {
                    animation.stop();
                }
            };
            // The handler is bound to the looper of the thread that created the service, so the
            // stop runs there.
            handler.postDelayed(task, animationTimeOut);
        }
    }

}
