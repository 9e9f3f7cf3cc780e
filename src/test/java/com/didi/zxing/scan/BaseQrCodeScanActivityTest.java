package com.didi.zxing.scan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.didi.zxing.R;
import com.didi.zxing.barcodescanner.BarcodeResult;
import com.didi.zxing.barcodescanner.DecoratedBarcodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The scan page of a scanner that turns the light sensor on: the torch follows the light until the
 * user switches it.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseQrCodeScanActivityTest {

    /** A scanner page as the app's scanners are made: no custom views, the light sensor on. */
    public static class LightSensingScanActivity extends BaseQrCodeScanActivity {
        @Override
        protected boolean isLightSensorEnabled() {
            return true;
        }

        @Override
        protected int getCustomLayoutId() {
            return 0;
        }

        @Override
        protected void initCustomViews() {
        }

        @Override
        public void onTorchStateChanged(boolean on) {
        }

        @Override
        public void onScanResult(BarcodeResult result) {
        }
    }

    private static SensorEvent light(Sensor sensor, float lux) {
        return SensorEventBuilder.newBuilder(sensor, new float[]{lux}).build();
    }

    @Test
    public void theTorchTheUserSwitchedOffInTheDarkStaysOff() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor lightSensor = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(sensors).addSensor(lightSensor);
        LightSensingScanActivity page = Robolectric.buildActivity(LightSensingScanActivity.class).setup().get();
        DecoratedBarcodeView barcodeView = page.findViewById(R.id.bv_scanner_container);

        shadowOf(sensors).sendSensorEventToListeners(light(lightSensor, 10));
        assertTrue(barcodeView.isTorchOn());

        barcodeView.setTorchOff();
        shadowOf(sensors).sendSensorEventToListeners(light(lightSensor, 10));
        assertFalse(barcodeView.isTorchOn());
    }
}
