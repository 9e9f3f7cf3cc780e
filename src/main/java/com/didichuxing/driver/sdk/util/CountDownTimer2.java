package com.didichuxing.driver.sdk.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒计时，用法同{@link android.os.CountDownTimer}
 */
public abstract class CountDownTimer2 {

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long countDownInterval;
    /**
     * The number of millis from the call to {@link #start()} until the countdown is done.
     */
    private final long millisInFuture;
    /**
     * boolean representing if the timer was cancelled
     */
    private boolean cancelled = false;
    // 倒计时结束时的 elapsedRealtime
    private long start;
    /**
     * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
     *                          until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive {@link #onTick(long)}
     *                          callbacks.
     */
    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public synchronized final void cancel() {
        // After this flag is set, a tick that is already queued returns without calling any
        // callback.
        cancelled = true;
        handler.removeMessages(1);
    }

    /**
     * Start the countdown.
     *
     * @return 当前实例
     */
    public synchronized final CountDownTimer2 start() {
        cancelled = false;
        handler.removeMessages(1);
        // A zero or negative duration calls onFinish synchronously on the caller's thread, with no
        // tick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        // The end time is kept in elapsedRealtime, so changes to the wall clock do not shift it.
        start = SystemClock.elapsedRealtime() + millisInFuture;
        Message msg = handler.obtainMessage(1);
        // The first tick is sent at once, so onTick first fires with roughly the full
        // millisInFuture.
        handler.sendMessage(msg);
        return this;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    /**
     * Callback fired on last interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public void onFinalTick(long millisUntilFinished) {

    }

    /**
     * A Handler created without a Looper binds to the thread that constructs the timer. That
     * thread needs a Looper, and every callback runs on it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // This uses the same lock as start() and cancel(), so a cancel cannot interleave with
            // a tick.
            synchronized (CountDownTimer2.this) {
                if (cancelled) {
                    return;
                }
                final long millisLeft = start - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    // In the last partial interval, onFinalTick fires, then the handler waits
                    // exactly the remaining time. The next message then calls onFinish.
                    onFinalTick(millisLeft);
                    this.sendMessageDelayed(obtainMessage(1), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    // Time spent in onTick is subtracted to keep ticks on schedule. For example, a
                    // 1000 ms interval with an onTick of 300 ms gives a 700 ms delay.
                    long delay = lastTickStart + countDownInterval
                            - SystemClock.elapsedRealtime();
                    // If onTick overran, whole intervals are skipped. For example, an onTick of
                    // 2300 ms gives -1300, which becomes 700.
                    while (delay < 0)
                        delay += countDownInterval;
                    this.sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };

}
