/*
 * Keeps the latest accelerometer, orientation and pressure readings for other code to poll.
 * startSensors registers one listener on the first sensor of each type, and each listener
 * overwrites its fields on every event; the getters return those fields, which stay 0 until a
 * first event arrives. stopSensors unregisters only listeners whose registration succeeded, as
 * recorded in the registered flags. One instance is created lazily through a holder class.
 */
package com.didichuxing.driver.sdk.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.didichuxing.driver.sdk.DriverApplication;

import java.util.List;

/**
 * 传感器数据追踪器
 */
public final class SensorTracker {

    /**
     * Last accelerometer x, y and z values; written from listener callbacks and read by the
     * getters without locking.
     */
    private float accelX;
    private float accelY;
    private float accelZ;

    /**
     * Last three values from the orientation sensor.
     */
    private float orientX;
    private float orientY;
    private float orientZ;

    /**
     * Last pressure value, taken from the first element of the event.
     */
    private float pressure;

    /**
     * Whether each registerListener call returned true; stopSensors uses these to unregister only
     * what was registered.
     */
    private boolean accelRegistered;
    private boolean orientRegistered;
    private boolean pressureRegistered;
    /**
     * Volatile so isRunning sees changes made on another thread; start sets it even when no sensor
     * could be registered.
     */
    private volatile boolean running;

    private SensorEventListener accelListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            accelX = event.values[0];
            accelY = event.values[1];
            accelZ = event.values[2];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private SensorEventListener orientListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            orientX = event.values[0];
            orientY = event.values[1];
            orientZ = event.values[2];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private SensorEventListener pressureListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            pressure = event.values[0];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Taken from the application context when the singleton is built, so it is not tied to any
     * activity.
     */
    private SensorManager sensorManager = (SensorManager) DriverApplication.getInstance().getApplicationContext().getSystemService(Context.SENSOR_SERVICE);

    public static SensorTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private SensorTracker() {
    }

    public float getAccelX() {
        return accelX;
    }

    public float getAccelY() {
        return accelY;
    }

    public float getAccelZ() {
        return accelZ;
    }

    public float getOrientX() {
        return orientX;
    }

    public float getOrientY() {
        return orientY;
    }

    public float getOrientZ() {
        return orientZ;
    }

    public float getPressure() {
        return pressure;
    }

    public void startSensors() {
        running = true;

        // Only the first sensor of each type is used; a device without that type leaves its flag
        // false and its values at 0.
        List<Sensor> accelSensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        if (accelSensors != null && accelSensors.size() > 0) {
            Sensor accelSensor = accelSensors.get(0);
            // SENSOR_DELAY_NORMAL is the slowest of the standard delivery rates.
            accelRegistered = sensorManager.registerListener(
                    accelListener,
                    accelSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            accelRegistered = false;
        }

        List<Sensor> orientSensors = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
        if (orientSensors != null && orientSensors.size() > 0) {
            Sensor orientSensor = orientSensors.get(0);
            orientRegistered = sensorManager.registerListener(
                    orientListener,
                    orientSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            orientRegistered = false;
        }

        List<Sensor> pressureSensors = sensorManager.getSensorList(Sensor.TYPE_PRESSURE);
        if (pressureSensors != null && pressureSensors.size() > 0) {
            Sensor pressureSensor = pressureSensors.get(0);
            pressureRegistered = sensorManager.registerListener(
                    pressureListener,
                    pressureSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            pressureRegistered = false;
        }
    }

    public void stopSensors() {
        running = false;
        // Exceptions from unregistering are ignored, and the flags are not reset, so a second stop
        // without a new start calls unregister again.
        try {
            if (accelRegistered) {
                sensorManager.unregisterListener(accelListener);
            }
            if (orientRegistered) {
                sensorManager.unregisterListener(orientListener);
            }
            if (pressureRegistered) {
                sensorManager.unregisterListener(pressureListener);
            }
        } catch (Exception e) {
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * The holder class is loaded on the first getInstance call, so JVM class initialization
     * creates the instance lazily and exactly once.
     */
    private static final class SingletonHolder {
        static final SensorTracker INSTANCE = new SensorTracker();
    }
}
