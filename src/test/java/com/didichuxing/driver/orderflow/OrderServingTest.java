package com.didichuxing.driver.orderflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.didichuxing.driver.orderflow.common.net.model.NFinishOrderResponse;
import com.didichuxing.driver.orderflow.common.helper.OrderManager;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.common.preference.ServingPreference;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.garvidor.backend.DriverEndpoints;
import com.garvidor.backend.StandInBackend;
import com.garvidor.didi.tnet.NBaseResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class OrderServingTest {

    private final List<Integer> statusChanges = new CopyOnWriteArrayList<>();
    private FragmentActivity page;
    private ShadowAlarmManager alarms;

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private static void send(String action, String oid) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent(action).putExtra("params_oid", oid));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        StandInBackend.startForApp();
        Context app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle b = intent.getBundleExtra("parameter_status_changed_bundle");
                statusChanges.add(b == null ? -1 : b.getInt("parameter_order_change_status", -1));
            }
        }, new IntentFilter("action_order_status_changed"));
        page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private OrderServingClient serve(String oid) {
        return serve(oid, 1);
    }

    private OrderServingClient serve(String oid, int status) {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = oid;
        order.mStatus = status;
        order.mStartTime = System.currentTimeMillis() / 1000;
        order.driver_late_time = -1;
        OrderCache.getInstance().putOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        OrderServingClient client = new OrderServingClient();
        client.startServing(new Intent().putExtra("params_oid", oid), page);
        shadowOf(Looper.getMainLooper()).idle();
        return client;
    }

    @Test
    public void arrivingMovesThePickUpToWaitingAndAPassengerCancelClosesThePage() throws Exception {
        OrderServingClient client = serve("order-100");
        // going to the pick-up point: state 1, with the order-state check alarm armed
        assertEquals(Integer.valueOf(1), statusChanges.get(0));
        assertNotNull(alarms.getNextScheduledAlarm());

        // the driver taps "arrived": the server moves the order on and the controller follows
        send("action_order_bottom_click", "order-100");
        waitFor(() -> statusChanges.size() == 2);
        assertEquals(Integer.valueOf(2), statusChanges.get(1));
        assertEquals(2, OrderCache.getInstance().getOrder("order-100").mStatus);

        // a cancel for another order leaves the page; one for this order closes it
        send("action_order_cancel_by_passenger", "order-999");
        assertFalse(page.isFinishing());
        send("action_order_cancel_by_passenger", "order-100");
        assertTrue(page.isFinishing());

        client.stopServingController();
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void waitingForThePassengerTellsWhenThePassengerShouldArrive() throws Exception {
        final List<String> notices = new CopyOnWriteArrayList<>();
        IntentFilter filter = new IntentFilter("action_passenger_should_arrive");
        filter.addAction("action_passenger_late");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notices.add(intent.getAction());
            }
        }, filter);
        // arrived (state 2): the passenger should be there in a second and is late in a minute (server seconds)
        long now = System.currentTimeMillis() / 1000;
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "order-300";
        order.mStatus = 2;
        order.mStartTime = now;
        order.passenger_should_arrive_time = now + 1;
        order.passenger_late_time = now + 60;
        OrderCache.getInstance().putOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        new OrderServingClient().startServing(new Intent().putExtra("params_oid", "order-300"), page);

        waitFor(() -> notices.contains("action_passenger_should_arrive"));
        assertFalse(notices.contains("action_passenger_late"));
    }

    @Test
    public void theOrderStateAlarmClosesAnOrderTheServerCancelled() throws Exception {
        serve("order-200");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);

        DriverEndpoints.cancelOnServer("order-200");
        // the alarm goes off: ServingAssistantReceiver asks the controller to check the order
        alarm.operation.send();
        waitFor(page::isFinishing);
        assertNull(OrderCache.getInstance().getOrder("order-200"));
    }

    @Test
    public void endingTheTripFinishesTheOrderAndClosesThePage() throws Exception {
        // the passenger is aboard (state 4)
        serve("order-400", 4);
        assertEquals(Integer.valueOf(4), statusChanges.get(0));
        final AtomicInteger ended = new AtomicInteger();
        IOrderServingCallbacks.ITripEndCallback callback = new IOrderServingCallbacks.ITripEndCallback() {
            @Override
            public void onTripEndFinish(NFinishOrderResponse response) {
                ended.set(2);
            }

            @Override
            public void onTripEndError(NBaseResponse response) {
                ended.set(-1);
            }

            @Override
            public void onTripEnd() {
                ended.set(1);
            }
        };

        OrderServingClient.startTripEnd(page, OrderCache.getInstance().getOrder("order-400"), callback, null);
        waitFor(() -> ended.get() != 0);
        assertEquals(1, ended.get());
        // the finish broadcast closes the serving page and the order leaves the cache
        assertTrue(page.isFinishing());
        assertNull(OrderCache.getInstance().getOrder("order-400"));
    }

    @Test
    public void anOrderStillServingKeepsTheDaemonOnWhenAnotherOrderHasEnded() {
        // a finished order (state 5) beside one whose passenger is aboard (state 4)
        NOrderInfo finished = new NOrderInfo();
        finished.mOrderId = "order-500";
        finished.mStatus = 5;
        finished.mStartTime = System.currentTimeMillis() / 1000;
        OrderCache.getInstance().putOrder(finished);
        NOrderInfo serving = new NOrderInfo();
        serving.mOrderId = "order-501";
        serving.mStatus = 4;
        serving.mStartTime = System.currentTimeMillis() / 1000;
        OrderCache.getInstance().putOrder(serving);
        OrderManager.onOrderStart(serving);

        OrderManager.onAllOrdersFinished();
        assertTrue(ServingPreference.getInstance().getBoolean("daemon_service", false));
        assertEquals("order-501", ServingPreference.getInstance().getChargingOid());
    }
}
