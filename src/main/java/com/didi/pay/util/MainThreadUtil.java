/*
 * Posts runnables to the main looper through one shared Handler created when the class loads. Both
 * methods return Handler's own result, which is false if the message was not queued.
 */
package com.didi.pay.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadUtil {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static Object lock = new Object();

    public static boolean post(Runnable r){
        Handler handler;
        handler = mainHandler;
        return handler == null ? false : handler.post(r);
    }

    public static boolean postDelayed(Runnable r, long delayMillis) {
        Handler handler;
        handler = mainHandler;
        return handler == null ? false : handler.postDelayed(r, delayMillis);
    }
}
