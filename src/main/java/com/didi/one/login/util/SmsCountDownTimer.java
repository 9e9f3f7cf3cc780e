/*
 * Counts down for an SMS resend and passes ticks and completion to a listener that is held only
 * weakly. The timer therefore does not keep the listener alive, and once the listener is collected
 * its callbacks are dropped without notice.
 */
package com.didi.one.login.util;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

public class SmsCountDownTimer extends CountDownTimer {

    public interface CountDownListener {

        void onFinished();

        void onTick(long millisUntilFinished);
    }

    WeakReference<CountDownListener> listenerRef;

    public SmsCountDownTimer(long millisInFuture, long countDownInterval, CountDownListener listener) {
        super(millisInFuture, countDownInterval);
        listenerRef = new WeakReference<CountDownListener>(listener);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        CountDownListener listener = listenerRef.get();
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        CountDownListener listener = listenerRef.get();
        if (listener != null) {
            listener.onFinished();
        }
    }
}
