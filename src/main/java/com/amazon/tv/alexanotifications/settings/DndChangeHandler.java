/*
 * Turns each change it is told of into a DndSyncService work item; it ignores selfChange and
 * passes on no detail of what changed.
 */
package com.amazon.tv.alexanotifications.settings;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.tv.alexanotifications.dnd.DndSyncService;

/**
 * Observes this app's entry in the blocked-apps store and reports each change through
 * DndSyncService.
 */
public class DndChangeHandler extends ContentObserver {

    private static final String TAG = "FTAN_DndChangeHandler";
    private final Context mContext;

    public DndChangeHandler(Context context) {
        // The handler is on the main looper, so onChange runs on the main thread.
        super(new Handler(Looper.getMainLooper()));
        // The application context is kept so the observer does not hold a shorter-lived context
        // alive.
        mContext = context.getApplicationContext();
    }

    @Override
    public void onChange(boolean selfChange) {
        Log.i(TAG, "Blocked state changed");
        // Work is enqueued rather than done here, keeping the main thread free.
        DndSyncService.enqueueWork(mContext, new Intent("com.amazon.dndSyncIntentAction"));
    }
}
