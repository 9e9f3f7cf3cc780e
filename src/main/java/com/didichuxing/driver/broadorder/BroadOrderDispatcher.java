/*
 * Singleton that turns a received broadcast order into UI and follow-up work. The two show methods
 * store an order or a push response in OrderPageState and then launch the broadcast-order
 * activity. The intent itself carries only the params_new_order flag, so the data reaches the page
 * only through that cache, and the cache must be set before the launch. openNewOrderFlow starts an
 * order-detail fetch for a new order. handleSerialOrder records a serial order, alerts the driver
 * and, when a toggle allows, broadcasts a series-cancel notice inside the app.
 */
package com.didichuxing.driver.broadorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.broadorder.orderpage.order.OrderPageState;
import com.didichuxing.driver.broadorder.util.BroadOrderConfig;
import com.didichuxing.driver.orderflow.IOrderServingCallbacks;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.RegionUtils;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.EventTracker;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.util.PassengerEventTracker;
import com.garvidor.didi.util.ToastUtil2;

public final class BroadOrderDispatcher {

    private BroadOrderDispatcher() {
    }

    /**
     * Holder idiom: the JVM creates the single instance once, the first time getInstance touches
     * this nested class.
     */
    private static final class InstanceHolder {
        static final BroadOrderDispatcher instance = new BroadOrderDispatcher();
    }

    public static final BroadOrderDispatcher getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Stores the order first and launches the page second, because the intent carries no order
     * data.
     */
    public void showBroadOrderPage(BroadOrder broadOrder) {
        OrderPageState.setCachedData(broadOrder);

        Context context = DriverApplication.getInstance();
        // The action is prefixed with this app's package name, so it resolves to an activity
        // declared in this app. FLAG_ACTIVITY_NEW_TASK is needed because the context is the
        // application, not an activity.
        Intent intent = new Intent(context.getPackageName() + ".intent.action.BROAD_ORDER")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).putExtra("params_new_order", true);
        // Any Throwable from the launch is caught and dropped, so the caller gets no signal when
        // the page does not open. The cached data stays set after such a failure.
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
        }
    }

    /**
     * A null order returns at once, with no sound, no fetch and no tracking.
     */
    public void openNewOrderFlow(BroadOrder broadOrder, String pushToken) {
        if (broadOrder == null) {
            return;
        }

        // The short tip sound plays only when this region check passes. The rest of the method
        // runs in every case.
        if (RegionUtils.isAnyHongKong("china", "hongkong", "taiwan")) {
            TtsFacade.playRawWithPriority(R.raw.driver_sdk_order_short_tip, Priority.PUSH_MSG_HP);
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("show_dialog_card", true);
        bundle.putBoolean("params_gopick_new_order", true);
        bundle.putString("push_token", pushToken);
        bundle.putInt("pull_type", 4);
        // The order id and the new-order bundle travel as intent extras. Passing a null callback
        // means this class never sees the detail result.
        Intent intent = new Intent().putExtra("params_oid", broadOrder.mOid).putExtra("new_order_params_needed", bundle);
        OrderServingClient.fetchDetailWithCallback(intent, (IOrderServingCallbacks.OrderDetailCallback) null);
        EventTracker.trackEvent("event_speed_order", broadOrder.mOid);
    }

    /**
     * Runs in a fixed order: save the serial order id, show the toast, play the tone, track the
     * event, then optionally broadcast. A null order does nothing.
     */
    public void handleSerialOrder(final BroadOrder broadOrder) {
        if (broadOrder == null) {
            return;
        }
        DriverApplication drvApp = DriverApplication.getInstance();
        BroadOrderConfig.getInstance().saveSerialOrderId(broadOrder.mOid);
        ToastUtil2.showInfo(R.string.driver_sdk_serial_order_tips);
        TtsFacade.playRawWithPriority(R.raw.driver_sdk_order_short_tip, Priority.PUSH_MSG_HP);
        PassengerEventTracker.trackPlainEvent("receive_serial_order_msg");
        // 控制系列单推送取消是否生效
        if (ApolloClient.getToggle("driver_serialorder_cancel").allow()) {
            //发送系列单订单取消通知
            Intent seriesCancelIntent = new Intent("action_series_order_cancel_by_driver");
            seriesCancelIntent.putExtra("series_orderid", broadOrder.mOid);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(drvApp).sendBroadcast(seriesCancelIntent);
        }
    }

    /**
     * Same launch path as showBroadOrderPage, except that a raw response is cached instead of a
     * parsed order.
     */
    public void showBroadOrderPageFromResponse(NBaseResponse broadOrderModel) {
        OrderPageState.setCachedData(broadOrderModel);

        Context context = DriverApplication.getInstance();
        Intent intent = new Intent(context.getPackageName() + ".intent.action.BROAD_ORDER")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).putExtra("params_new_order", true);
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
        }

    }
}
