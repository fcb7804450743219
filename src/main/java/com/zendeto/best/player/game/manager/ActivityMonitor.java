/*
 * Tracks the one activity that is currently resumed, through lifecycle callbacks that init
 * registers. Code that has no activity of its own, such as NetWorkChangReceiver, can read it; the
 * value is null before any resume and after the stored activity pauses.
 */
package com.zendeto.best.player.game.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the activity that is resumed, if any.
 */
public class ActivityMonitor implements Application.ActivityLifecycleCallbacks {
    private static Activity sResumedActivity;

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityMonitor());
    }

    public static Activity getResumedActivity() {
        return sResumedActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        sResumedActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clears only when the paused activity is the stored one, so if B resumes before A's pause
        // arrives, B stays stored.
        if (sResumedActivity == activity) {
            sResumedActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
