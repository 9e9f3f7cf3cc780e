/*
 * Runs a caller's task after five idle minutes, but only while the device is on battery power.
 * Battery state comes from an ACTION_BATTERY_CHANGED receiver registered by onResume and
 * unregistered by onPause; each report is posted to the handler, recorded and followed by a
 * restart of the countdown. start cancels everything pending on that handler before scheduling, so
 * each call restarts the full wait instead of adding a second one.
 */
package com.didi.zxing.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;

/**
 * Runs a task after a period of inactivity while the device is on battery power.
 */
public final class InactivityTimer {
    private final Context context;
    private final BroadcastReceiver powerStatusReceiver;
    /**
     * Prevents double registration and unregistering a receiver that was never registered, which
     * unregisterReceiver rejects with an exception.
     */
    private boolean receiverRegistered = false;
    /**
     * Starts false, so start schedules nothing until the first battery report arrives.
     */
    private boolean onBattery;
    private Runnable finishTask;
    /**
     * Bound to the constructing thread's looper, so the timer must be built on a thread that has
     * one; the task and battery updates both run there.
     */
    private Handler mHandler;

    public InactivityTimer(Context retryActivity, Runnable finishTask) {
        context = retryActivity;
        this.finishTask = finishTask;
        powerStatusReceiver = new PowerStatusReceiver();
        mHandler = new Handler();
    }

    public void start() {
        cancelPending();
        if (onBattery) {
            // 5 * 60 * 1000 = 300000 ms; the L suffix makes the product a long.
            mHandler.postDelayed(finishTask, 5 * 60 * 1000L);
        }
    }

    public void onResume() {
        registerPowerReceiver();
        start();
    }

    public void onPause() {
        cancelPending();
        unregisterPowerReceiver();
    }

    private void unregisterPowerReceiver() {
        if (receiverRegistered) {
            context.unregisterReceiver(powerStatusReceiver);
            receiverRegistered = false;
        }
    }

    private void registerPowerReceiver() {
        if (!receiverRegistered) {
            // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state
            // straight away.
            context.registerReceiver(powerStatusReceiver,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            receiverRegistered = true;
        }
    }

    private void cancelPending() {
        // A null token removes every callback and message on this handler, including battery
        // updates not yet run, not just the finish task.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void setOnBattery(boolean onBattery) {
        this.onBattery = onBattery;
        // Restarts only while registered, so a report handled after onPause cannot schedule the
        // task again.
        if (receiverRegistered) {
            start();
        }
    }

    private final class PowerStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // 0 or less indicates that we're on battery
                final boolean onBatteryPower = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0;

                // 在Handler线程中更新状态
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setOnBattery(onBatteryPower);
                    }
                });
            }
        }
    }

}
