/*
 * Pauses location and sensor tracking while the screen is off and the driver is neither online nor
 * holding an order, and restarts them on request. All of this sits behind a remote toggle read
 * once at construction. Requests are posted with a 200 ms delay to a handler on a dedicated
 * background thread, so the screen check and the start and stop calls run there rather than on the
 * caller's thread. After stopHandlerThread quits that looper, later scheduled messages are not
 * delivered.
 */
package com.garvidor.didi.power;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.driver.homepage.listen.ListenModeManager;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.SensorTracker;

public class PowerOptimizer {
    private boolean optimizationEnabled = false;
    private Handler handler;

    public PowerOptimizer() {
        // The toggle is read only here, so a later change to it takes effect only for a new
        // instance.
        optimizationEnabled = ApolloClient.getToggle("driver_power_optimization").isAllow();

        startHandlerThread();
    }

    private void startHandlerThread() {
        if (handler != null) {
            // Any previous looper is quit before being replaced. quitSafely still delivers
            // messages that are already due.
            handler.getLooper().quitSafely();
        }

        HandlerThread thread = new HandlerThread("PowerOptimization");
        thread.start();

        handler = new PowerHandler(thread.getLooper());
    }

    public void stopHandlerThread() {
        if (handler != null) {
            handler.getLooper().quitSafely();
        }
    }

    public void scheduleStop() {
        if (!optimizationEnabled) {
            return;
        }

        // Going online or having a current order keeps location running, so no stop is posted.
        if (ListenModeManager.getInstance().isOnline() || OrderCache.getInstance().getCurrentOrder() != null) {
            return;
        }

        // stopScene checks the screen when the message is handled, about 200 ms later, not when it
        // is posted.
        handler.sendEmptyMessageDelayed(PowerHandler.MSG_STOP_GPS_SENSOR, 200);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Quits the background thread when the instance is collected, unless stopHandlerThread
        // already did so.
        stopHandlerThread();
    }

    public void scheduleRecovery() {
        if (!optimizationEnabled) {
            return;
        }

        Logger.getInstance().log("PowerOptimization", "PowerOptimization call recoveryGPSAndSensor");
        // Recovery is posted whatever the online or order state.
        handler.sendEmptyMessageDelayed(PowerHandler.MSG_OPEN_GPS_SENSOR, 200);
    }

    private class PowerHandler extends Handler {
        static final int MSG_OPEN_GPS_SENSOR = 1;
        static final int MSG_STOP_GPS_SENSOR = 2;

        public PowerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message codes other than the two known ones are ignored.
            switch (msg.what) {
                case MSG_OPEN_GPS_SENSOR:
                    recoverScene();
                    break;
                case MSG_STOP_GPS_SENSOR:
                    stopScene();
                    break;
            }
        }

        private boolean isKeyguardLocked() {
            KeyguardManager keyguardManager = (KeyguardManager) DriverApplication.getInstance().getSystemService(Context.KEYGUARD_SERVICE);

            if (keyguardManager != null) {
                // This result appears only in the stopScene log line and does not affect the
                // decision to stop.
                return keyguardManager.inKeyguardRestrictedInputMode();
            }

            return false;
        }

        private boolean isScreenOn() {
            PowerManager pm = (PowerManager) DriverApplication.getInstance().getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                // API levels above KITKAT_WATCH (20 and below) use isInteractive; older devices
                // use isScreenOn.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                    return pm.isInteractive();
                } else {
                    return pm.isScreenOn();
                }
            }

            // Without a PowerManager the screen counts as on, so stopScene stops nothing.
            return true;
        }

        private void stopScene() {
            Logger.getInstance().log("PowerOptimization", "PowerOptimization call stopScene  screenON:" + isScreenOn() + " showkeyguard:" + isKeyguardLocked());
            // Location and sensors are stopped only if the screen is still off when the message
            // runs.
            if (!isScreenOn()) {
                LocationManager.getInstance().stopLocating();
                SensorTracker.getInstance().stopSensors();

                Logger.getInstance().log("PowerOptimization", "PowerOptimization stopScene");
                Logger.getInstance().logMessage("PowerOptimization stopScene");
            }
        }

        private void recoverScene() {
            // Only the parts that are not running are started, so repeated recoveries do not start
            // them twice.
            if (!LocationManager.getInstance().isGpsEnabled()) {
                Logger.getInstance().logMessage("start to locate");
                LocationManager.getInstance().startLocating();
            }
            if (!SensorTracker.getInstance().isRunning()) {
                SensorTracker.getInstance().startSensors();
            }

            Logger.getInstance().log("PowerOptimization", "PowerOptimization recoveryScene");
            Logger.getInstance().logMessage("PowerOptimization recoveryScene");
        }
    }
}
