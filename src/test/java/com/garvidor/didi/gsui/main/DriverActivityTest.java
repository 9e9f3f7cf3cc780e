package com.garvidor.didi.gsui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvidor.backend.LoginEndpoints;
import com.garvidor.backend.StandInBackend;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.login.LoginRequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The personal centre shows the signed-in driver's name and tools as the server sends them. */
@RunWith(RobolectricTestRunner.class)
public class DriverActivityTest {

    @Test
    public void showsTheDriversNameAndTools() throws Exception {
        StandInBackend.startForApp();
        LoginEndpoints.addSession("tok4001", "85261234567", "4001");
        LoginRequestManager.login("4001", "85261234567", "tok4001", 260);
        ImConfig.getInstance().setDriverTicket("tok4001");
        DriverActivity page = Robolectric.buildActivity(DriverActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        // the driver the ticket's session is: the phone's last four digits
        assertEquals("4567", ((TextView) page.findViewById(R.id.app_driver_title)).getText().toString());
        ViewGroup tools = page.findViewById(R.id.app_driver_info_items);
        assertEquals(2, tools.getChildCount());
        assertEquals("Income", ((TextView) tools.getChildAt(0)).getText().toString());
    }
}
