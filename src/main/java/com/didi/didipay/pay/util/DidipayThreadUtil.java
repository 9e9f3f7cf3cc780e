/*
 * Process-wide singleton that posts work to the main thread through one Handler and runs
 * background work on a fixed pool of five threads.
 */
package com.didi.didipay.pay.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DidipayThreadUtil {
    private Handler mUIHandler;
    private Object mToken = new Object();

    private Executor mExecutor;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class SingleHolder {
        private static final DidipayThreadUtil instance = new DidipayThreadUtil();
    }

    public static DidipayThreadUtil getInstance() {
        return SingleHolder.instance;
    }

    private DidipayThreadUtil() {
        mUIHandler = new Handler(Looper.getMainLooper());
        // 最多5个并发
        mExecutor = Executors.newFixedThreadPool(5);
    }

    public boolean post(Runnable run) {
        return null == mUIHandler ? false : mUIHandler.post(run);
    }

    public boolean postDelayed(Runnable run, long delayMillis) {
        return null == mUIHandler ? false : mUIHandler.postDelayed(run, delayMillis);
    }

    public Handler getUIHandler() {
        return mUIHandler;
    }

    public boolean postOnceDelayed(Runnable run, long delayMillis) {
        if (null == mUIHandler) {
            return false;
        }
        // Pending posts of this same Runnable made with mToken are dropped, so only the last call
        // survives. For example, calls at 0ms and 100ms with a 300ms delay run once, at about
        // 400ms. Negative delays are clamped to 0.
        mUIHandler.removeCallbacks(run, mToken);
        // posted with mToken so that the next call can cancel it
        return mUIHandler.postAtTime(run, mToken, SystemClock.uptimeMillis() + Math.max(0L, delayMillis));
    }

    public void removeCallbacks(Runnable run) {
        if (null != mUIHandler) {
            // Without a token, this removes every pending post of run, including those made by
            // postOnceDelayed.
            mUIHandler.removeCallbacks(run);
        }
    }

    /**
     * Work beyond five concurrent tasks waits in the pool's queue.
     */
    public void runOnNewThread(Runnable runnable) {
        if (null != mExecutor) {
            mExecutor.execute(runnable);
        }
    }
}
