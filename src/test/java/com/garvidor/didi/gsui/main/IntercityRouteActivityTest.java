package com.garvidor.didi.gsui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.garvidor.backend.StandInBackend;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.login.LoginRequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

/** Intercity lines: the server's lines from where the driver is are listed; the one picked goes back to the order settings. */
@RunWith(RobolectricTestRunner.class)
public class IntercityRouteActivityTest {

    @Test
    public void pickedLineIsHandedBack() throws Exception {
        StandInBackend.startForApp();
        LoginRequestManager.login("4001", "85261234567", "tok4001", 260);
        ImConfig.getInstance().setDriverTicket("tok4001");
        // The driver is in Central, Hong Kong (once the app's location service, started with the app, listens).
        for (int i = 0; i < 100 && com.didichuxing.driver.sdk.app.LocationManager.getInstance().getLatLng() == null; i++) {
            DIDILocationManager.getInstance(RuntimeEnvironment.getApplication()).deliverLocation(
                    new DIDILocation(22.2803, 114.1888, 0, 10f, 0f, 0f, System.currentTimeMillis(), "gps", 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }

        IntercityRouteActivity page = Robolectric.buildActivity(IntercityRouteActivity.class).setup().get();
        ListView list = page.findViewById(R.id.activity_intercity_route_list);
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertEquals(2, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list).findViewById(R.id.intercity_route_layout).performClick();
        page.findViewById(R.id.activity_intercity_route_save_button).performClick();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(Collections.singletonList("hk-zh|zh-hk"), result.getStringArrayListExtra("param_intercity_route_id"));
    }
}
