package com.didi.payment.hummer.error;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands work to the UI (main) thread, where the Hummer page's callbacks must run.
 */
public class UiThread {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Queues the task on the main looper; it runs after the current main-thread work. */
    public static void post(Runnable task) {
        if (task != null) {
            MAIN.post(task);
        }
    }
}
