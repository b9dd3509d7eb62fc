package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work on one worker thread, and posts to the main thread.
 */
public class ThreadUtils {

    /**
     * One thread, so tasks run one at a time in the order they were queued.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    /**
     * Runs the task on the worker thread after the delay.
     */
    public static void executeDelayed(long delayMillis, Runnable runnable) {
        // The delay is timed on the main looper; after that the task still waits behind any queued
        // work.
        MAIN.postDelayed(() -> execute(runnable), delayMillis);
    }

    public static void runDelayed(long delayMillis, Runnable runnable) {
        // Same as executeDelayed: the task runs on the worker, not the UI thread.
        executeDelayed(delayMillis, runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
