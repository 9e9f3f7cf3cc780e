package com.garvidor.didi.gsui.statedetected;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garvidor.backend.StandInBackend;
import com.garvidor.didi.gsui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The self-check waits for the server's verdict by push; with none in 30 s it shows the network warning. */
@RunWith(RobolectricTestRunner.class)
public class StateDetectActivityTest {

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
