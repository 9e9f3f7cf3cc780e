package com.didichuxing.driver.orderflow.ordercontrol.servingcontroller.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.garvidor.backend.DriverEndpoints;
import com.garvidor.backend.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/** A seat-carpool order served by CarpoolServingController: picking up (1), arrived (2), passenger aboard (4). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CarpoolServingControllerTest {

    private final List<Integer> states = new CopyOnWriteArrayList<>();

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private static void slide() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("action_order_bottom_click"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void arrivalAndBeginChargeMoveTheCarpoolOrderToPassengerAboard() throws Exception {
        StandInBackend.startForApp();
        Context app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle b = intent.getBundleExtra("parameter_status_changed_bundle");
                states.add(b.getInt("parameter_order_change_status", -1));
            }
        }, new IntentFilter("action_order_status_changed"));
        DriverEndpoints.offerOrder("cp-1", "tk-cp-1", "Central", "Airport", 1);
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "cp-1";
        order.mTravelId = "travel-cp-1";
        order.mIsCarPool = 1;
        order.mStatus = 1;
        order.mStartTime = System.currentTimeMillis() / 1000;
        order.driver_late_time = -1;
        OrderCache.getInstance().putOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new OrderServingClient().startServing(new Intent().putExtra("params_oid", "cp-1"), page);
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        waitFor(() -> states.contains(1));
        assertNotNull(shadowOf(alarmManager).getNextScheduledAlarm());

        slide();
        waitFor(() -> states.contains(2));
        slide();
        // the server's order list moves the cached order on; the route plan keeps serving it
        waitFor(() -> states.contains(4));
        assertEquals(4, OrderCache.getInstance().getCurrentOrder().mStatus);
        // nobody is left to pick up: the order-state alarm stops
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
    }
}
