/*
 * Posts runnables to the main thread through a single Handler bound to the main Looper at class
 * load; post returns Handler.post's own result.
 */
package com.garvidor.didi.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHelper {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static Object lock = new Object();

    /**
     * Post paramRunnable to main thread
     */
    public static final boolean post(Runnable paramRunnable) {
        if (mainHandler == null) {
            return false;
        }
        return mainHandler.post(paramRunnable);
    }
}
