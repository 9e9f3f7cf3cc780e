/*
 * Process-wide singleton for posting work to the main thread; the nested holder class creates the
 * instance lazily on the first getInstance call, and class initialization makes that creation
 * happen once.
 */
package com.garmetro.finance.dcep.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutor {
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Object lock = new Object();
    private Executor workers = Executors.newFixedThreadPool(5);

    private AppExecutor() {
    }

    public static AppExecutor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns Handler.post's result, which is false when the runnable could not be queued, e.g.
     * when the looper is exiting.
     */
    public boolean postToMain(Runnable run) {
        if (mainHandler == null) {
            return false;
        }
        return mainHandler.post(run);
    }

    private static class InstanceHolder {
        private static final AppExecutor INSTANCE = new AppExecutor();
    }
}
