package com.garvidor.didi.gsui.orderflow.common.component.changeseat.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.didichuxing.driver.orderflow.common.net.model.NSeatIndexResponse;
import com.garvidor.backend.StandInBackend;
import com.garvidor.didi.tnet.NBaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** The carpool passenger's seats: the count the driver chose is saved for the order and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SeatRequestsTest {

    private static Object await(AtomicReference<Object> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }

    private static SeatCallback into(AtomicReference<Object> result) {
        return new SeatCallback() {
            @Override
            public void onSuccess(Object response) {
                result.set(response);
            }

            @Override
            public void onFailure() {
                result.set("failed");
            }
        };
    }

    @Test
    public void theSavedSeatCountIsTheOrdersCount() throws Exception {
        StandInBackend.startForApp();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Object> saved = new AtomicReference<>();
        SeatRequests.saveSeat(page, "cp-9", "2", into(saved));
        assertTrue(await(saved) instanceof NBaseResponse);

        AtomicReference<Object> index = new AtomicReference<>();
        SeatRequests.loadSeatIndex(page, "cp-9", into(index));
        assertEquals("2", ((NSeatIndexResponse) await(index)).default_count);
    }
}
