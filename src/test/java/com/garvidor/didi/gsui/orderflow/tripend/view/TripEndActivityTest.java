package com.garvidor.didi.gsui.orderflow.tripend.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvidor.backend.Trips;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.login.LoginRequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The trip-end page of a finished order shows the trip and the fare the server worked out, and stays on back. */
@RunWith(RobolectricTestRunner.class)
public class TripEndActivityTest {

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void showsTheTripAndItsFare() throws Exception {
        // the driver took the order, served it and ended the trip (under a minute: the base fare, 10)
        Trips.ended("o-77", "Central Library", "Railway Station", 0);
        LoginRequestManager.login("4001", "85261234567", "tok4001", 260);
        ImConfig.getInstance().setDriverTicket("tok4001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripEndActivity.class)
                .putExtra("params_oid", "o-77").putExtra("params_scene", 1);
        TripEndActivity page = Robolectric.buildActivity(TripEndActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertFalse(page.isFinishing());
        List<String> shown = new ArrayList<>();
        texts(page.getWindow().getDecorView(), shown);
        String all = shown.toString();
        assertTrue(all, all.contains("10.0"));
        assertTrue(all, all.contains("Railway Station"));
        // The page is left through its buttons: back keeps it.
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
    }
}
