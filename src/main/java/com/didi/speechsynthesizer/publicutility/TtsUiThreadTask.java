/*
 * Static wrappers that run Runnables on the Android main thread through one Handler, bound to the
 * main Looper when the class loads.
 */
package com.didi.speechsynthesizer.publicutility;

import android.os.Handler;
import android.os.Looper;

/**
 * 帮助对象。
 * 维护一个主线程的 handler，对外最终提供post方法来操作在主线程发送操作
 */
public class TtsUiThreadTask {
    private static Handler uiHandler = new Handler(Looper.getMainLooper());

    public static final boolean post(Runnable runnable){
        if (uiHandler == null){
            return false;
        }
        return uiHandler.post(runnable);
    }


    public static final boolean postDelayed(Runnable runnable, long delayMillis){
        if (uiHandler == null){
            return false;
        }
        return uiHandler.postDelayed(runnable, delayMillis);
    }

    public static final Handler getsUiHandler(){
        return uiHandler;
    }

    /**
     * Removes any pending run of the same Runnable before posting. Repeated calls therefore keep
     * just one pending run, and each call pushes it back to delayMillis from now.
     */
    public static final boolean postOnceDelayed(Runnable runnable, long delayMillis){
        if (uiHandler == null){
            return false;
        }
        uiHandler.removeCallbacks(runnable);
        return uiHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        if (uiHandler == null) {
            return;
        }
        uiHandler.removeCallbacks(runnable);
    }

    /**
     * A null token removes every pending callback and message on the shared handler, including
     * ones posted through getsUiHandler.
     */
    public static void clean() {
        if (uiHandler == null) {
            return;
        }
        uiHandler.removeCallbacksAndMessages(null);
    }


}
