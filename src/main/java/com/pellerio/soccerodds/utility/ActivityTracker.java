package com.pellerio.soccerodds.utility;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the screen that last came to the front, so that a push message can be shown on it.
 */
public class ActivityTracker {

    private static WeakReference<Activity> trackedActivity = new WeakReference<>(null);

    public static void trackActivity(Activity activity) {
        trackedActivity = new WeakReference<>(activity);
    }

    public static Activity getTrackedActivity() {
        return trackedActivity.get();
    }
}
