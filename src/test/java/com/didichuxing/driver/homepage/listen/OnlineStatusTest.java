package com.didichuxing.driver.homepage.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didichuxing.driver.homepage.model.NSetOnlineStatusResponse;
import com.didichuxing.driver.homepage.rpc.SetOnlineStatusRpc;
import com.garvidor.backend.DriverEndpoints;
import com.garvidor.backend.StandInBackend;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class OnlineStatusTest {

    /** Runs the main looper until the condition holds (answers come back on the main thread). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private static int setOnline(int status) throws Exception {
        final AtomicReference<Integer> errno = new AtomicReference<>();
        new SetOnlineStatusRpc().setOnlineStatus(status, 0, 0, new ResponseListener<NSetOnlineStatusResponse>() {
            @Override
            public void onSuccess(String tag, NSetOnlineStatusResponse data) {
                errno.set(data == null ? -2 : data.getErrno());
            }

            @Override
            public void onError(String tag, NBaseResponse error) {
                errno.set(error == null ? -3 : error.getErrno());
            }
        });
        waitFor(() -> errno.get() != null);
        return errno.get();
    }

    @Test
    public void goingOnlineAndOfflineIsKeptByTheServerAndSyncedToTheApp() throws Exception {
        StandInBackend.startForApp();
        final ListenModeManager listen = ListenModeManager.getInstance();

        assertEquals(0, setOnline(1));
        assertEquals(1, DriverEndpoints.onlineStatus());
        listen.syncOnlineStatus();
        waitFor(listen::isOnline);

        assertEquals(0, setOnline(0));
        assertEquals(0, DriverEndpoints.onlineStatus());
        listen.syncOnlineStatus();
        waitFor(() -> !listen.isOnline());
        assertFalse(listen.isOnline());
    }
}
