package com.didichuxing.driver.orderflow.orderrunning.cancel;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.api.TripApi;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.common.net.model.NSeriesOrderCancelResponse;
import com.didichuxing.driver.orderflow.ordercontrol.data.bean.ExtraInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.garvidor.backend.DriverEndpoints;
import com.garvidor.backend.StandInBackend;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/** Leaving the cancel page after giving the order back to the dispatch: the serving page closes and the order is gone. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DriverCancelTest {

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    @Test
    public void theServingPageClosesOnceTheOrderIsGivenBack() throws Exception {
        StandInBackend.startForApp();
        DriverEndpoints.offerOrder("dc-1", "tk-dc-1", "Central", "Airport");
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "dc-1";
        order.mStatus = 1;
        order.mStartTime = System.currentTimeMillis() / 1000;
        order.driver_late_time = -1;
        OrderCache.getInstance().putOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new OrderServingClient().startServing(new Intent().putExtra("params_oid", "dc-1"), page);
        // the driver reports arrival: the server has the order in service
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("action_order_bottom_click").putExtra("params_oid", "dc-1"));
        waitFor(() -> OrderCache.getInstance().getOrder("dc-1").mStatus == 2);

        AtomicBoolean reassigned = new AtomicBoolean();
        new TripApi().reassignOrder("dc-1", "tok", 0, 0, new ResponseListener<NSeriesOrderCancelResponse>() {
            @Override
            public void onSuccess(String tag, NSeriesOrderCancelResponse response) {
                reassigned.set(response.getErrorCode() == 0);
            }

            @Override
            public void onError(String tag, NBaseResponse response) {
            }
        });
        waitFor(reassigned::get);
        // back from the cancel page: the app asks the server whether the order went back
        ExtraInfo info = new ExtraInfo();
        info.sourceType = 0;
        info.orderId = "dc-1";
        OrderCancelManager.getInstance().handleDriverCancel(info);
        waitFor(page::isFinishing);
        assertNull(OrderCache.getInstance().getOrder("dc-1"));
    }
}
