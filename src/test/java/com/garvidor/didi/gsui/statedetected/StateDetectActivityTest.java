package com.garvidor.didi.gsui.statedetected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garvidor.backend.StandInBackend;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.login.LoginRequestManager;
import com.garvidor.didi.push2.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The self-check waits for the server's verdict by push; with none in 30 s it shows the network warning. */
@RunWith(RobolectricTestRunner.class)
public class StateDetectActivityTest {

    @Test
    public void theServersVerdictComesByPushAndIsShown() throws Exception {
        StandInBackend.startForApp();
        LoginRequestManager.login("4001", "85261234567", "tok4001", 260);
        ImConfig.getInstance().setDriverTicket("tok4001");
        PushManager.getInstance().registerListeners();
        StateDetectActivity page = Robolectric.buildActivity(StateDetectActivity.class).setup().get();
        for (int i = 0; i < 100 && page.findViewById(R.id.rl_detect_warn_layout).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        // offline: the check that fails names the fix
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_detect_warn_layout).getVisibility());
        assertTrue(((TextView) page.findViewById(R.id.tv_warn_detail)).getText().toString().contains("Go online to get orders."));
    }

    @Test
    public void noVerdictIn30SecondsShowsTheNetworkWarning() throws Exception {
        StandInBackend.startForApp();
        StateDetectActivity page = Robolectric.buildActivity(StateDetectActivity.class).setup().get();
        assertEquals(page.getString(R.string.state_detect_ongoing),
                ((TextView) page.findViewById(R.id.tv_state_name)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_detect_warn_layout).getVisibility());
        assertEquals(page.getString(R.string.state_detect_net_error),
                ((TextView) page.findViewById(R.id.tv_warn_summary)).getText().toString());
    }
}
