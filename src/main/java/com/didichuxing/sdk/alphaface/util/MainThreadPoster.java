/*
 * Posts Runnables to a Handler on the main looper, at once or after a delay in milliseconds, so
 * work started on any thread runs on the UI thread.
 */
package com.didichuxing.sdk.alphaface.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());


    public static void postDelayed(long delay, Runnable command) {
        mainHandler.postDelayed(command, delay);
    }


    public static void post(Runnable command) {
        mainHandler.post(command);
    }
}
