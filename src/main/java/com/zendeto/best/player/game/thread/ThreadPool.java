package com.zendeto.best.player.game.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The main-thread handler and the background executor, both set up by startup. The executor
 * runs its tasks one at a time, in order.
 */
public class ThreadPool {
    private static Handler sUiHandler;
    private static ExecutorService sExecutor;

    public static void startup(Context context) {
        sUiHandler = new Handler(context.getMainLooper());
        sExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Runs at once when called on the main thread, else posts to it.
     */
    public static void runOnUi(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sUiHandler.post(runnable);
        }
    }

    public static void postOnUiDelayed(Runnable runnable, long delayMillis) {
        sUiHandler.postDelayed(runnable, delayMillis);
    }

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
