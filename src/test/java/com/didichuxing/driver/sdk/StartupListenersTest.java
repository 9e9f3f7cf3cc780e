package com.didichuxing.driver.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.onehybrid.FusionEngine;
import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.push.PushClient;
import com.didichuxing.driver.broadorder.util.BroadOrderConfig;
import com.didichuxing.driver.sdk.location.LocationHelper;
import com.didichuxing.driver.sdk.push.protobuf.DriverNewOrderComingReq;
import com.didichuxing.driver.sdk.push.protobuf.PushMessageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import okio.ByteString;

/**
 * The app's start (DriverApplication → LifecycleHandler → DriverApplicationLifecycleListener) runs
 * every start listener of the ServiceRegistry.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupListenersTest {

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    @Test
    public void theStartRunsTheLocationHybridAndPushListeners() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DriverApplication);

        // ExtendedApplicationLifecycleListener: locating starts
        waitFor(() -> LocationHelper.getInstance().isStarted());

        // FusionApplicationLifecycleListener: every listed page module is reachable under its route
        String[] routes = {"DidiBridgeAdapter", "BusinessModule", "EntranceModule", "ImageModule",
                "InfoModule", "LoginModule", "NavModule", "OrderModule", "PageModule", "PayModule", "RequestModule",
                "RunningStateModule", "ShareModule", "IMModule"};
        for (String route : routes) {
            waitFor(() -> FusionEngine.getExportModuleInfo(route) != null);
        }

        // push ApplicationLifecycleListenerImpl: a new-order push reaches the broadcast-order pipeline
        byte[] order = new DriverNewOrderComingReq.Builder().oid("order-start").token("tk").build().toByteArray();
        byte[] push = new com.didi.sdk.protobuf.PushMsg.Builder()
                .type(PushMessageType.kPushMessageTypeDriverNewOrderComingReq.getValue())
                .payload(ByteString.of(order)).build().toByteArray();
        waitFor(() -> {
            PushClient.getClient().deliver(MsgType.kMsgTypeAppPushMessageReq.getValue(), push);
            shadowOf(Looper.getMainLooper()).idle();
            return BroadOrderConfig.getInstance().getOrderComingTime() > 0;
        });
    }
}
