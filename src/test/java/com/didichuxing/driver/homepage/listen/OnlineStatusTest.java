package com.didichuxing.driver.homepage.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvidor.backend.DriverEndpoints;
import com.garvidor.backend.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class OnlineStatusTest {

    @Test
    public void goingOnlineIsSentToTheServerAndTurnsTheDriverOnline() throws Exception {
        StandInBackend.startForApp();
        final AtomicReference<Boolean> started = new AtomicReference<>();
        OnlineStatusManager.getInstance().addListener(new OnlineStatusManager.OffStatusListener() {
            @Override
            public void onStartOff(boolean success) {
                started.set(success);
            }

            @Override
            public void onEndOff(boolean success) {
            }
        });

        OnlineStatusManager.getInstance().startOff();

        // the request goes out on a worker thread; its answer comes back on the main thread
        long end = System.currentTimeMillis() + 10000;
        while (started.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Boolean.TRUE, started.get());
        assertTrue(ListenModeManager.getInstance().isOnline());
        assertEquals(1, DriverEndpoints.onlineStatus());
        boolean sent = false;
        for (StandInBackend.Request r : StandInBackend.received()) {
            if (r.path.endsWith("/dSetOnlineStatus") && "1".equals(r.params.get("online_status"))) {
                sent = true;
            }
        }
        assertTrue(sent);
    }
}
