/*
 * Drives the in-app screen for an order the driver has accepted. It moves a state machine through
 * status codes 1024, 1, 2 and 4 and reacts to local broadcasts about cancellation, completion,
 * status errors and status checks. startServing first passes the intent to the base controller,
 * then switches the machine to the cached current order's display status and runs that status's
 * side effects, and only then registers the receiver. goNextState advances the chain one step at a
 * time. The receiver and the server status check both read the current order from OrderCache and
 * may finish the activity when the order ends or is reported illegal.
 */
package com.didichuxing.driver.orderflow.ordercontrol.servingcontroller.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.ServingAssistantReceiver;
import com.didichuxing.driver.orderflow.common.helper.OrderManager;
import com.didichuxing.driver.orderflow.common.net.OrderFlowApi;
import com.didichuxing.driver.orderflow.common.net.model.NCheckOrderResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.orderflow.ordercontrol.state.OrderState;
import com.didichuxing.driver.orderflow.ordercontrol.passengerstate.GetPassengerState;
import com.didichuxing.driver.orderflow.ordercontrol.passengerstate.SendPassengerState;
import com.didichuxing.driver.orderflow.ordercontrol.passengerstate.wait.WaitPassengerState;
import com.didichuxing.driver.orderflow.ordercontrol.passengerstate.wait.NormalWaitPassengerState;
import com.didichuxing.driver.sdk.RegionUtils;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.upload.LocationIntervalHelper;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.util.PassengerEventTracker;

/**
 * Desc: 司机端接订单之后的主流程
 */
public class NormalServingController extends BaseServingController {
    /**
     * Client for the remote order-status check; one instance per controller is reused for every
     * "action.query.orderstate" broadcast.
     */
    private OrderFlowApi orderCheckClient = new OrderFlowApi();

    public NormalServingController(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void startServing(Intent intent) {
        super.startServing(intent);
        Logger.getInstance().debug("NormalServingController startServing & registerReceiver");
        // Dispatching before registering sets up the state before any broadcast can reach the
        // receiver.
        dispatchByStatus();
        registerReceiver();
    }

    /**
     * Puts the state machine into the state that matches the cached order, then runs that status's
     * side effects; with no cached order nothing changes. Example: display status 2 enters
     * NormalWaitPassengerState, and initId then turns on high-frequency location and registers the
     * assist alarm.
     */
    private void dispatchByStatus() {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order == null) {
            return;
        }
        // changeState is called for every status, including 1025 and codes with no registered
        // state; only the switch below is limited to known codes.
        stateMachine.changeState(order.getDisplayStatus(), null, buildStateBundle());
        switch (order.getDisplayStatus()) {
            case 1:
            case 2:
            case 1024:
                initId(order);
                break;
            case 4:
                OrderManager.onOrderStart(order);
                break;
            case 1025:
                // Status 1025 closes the screen instead of entering a state.
                finishActivity();
                break;
            //其他状态默认不处理
            default:
                break;
        }
    }

    @Override
    public void exitServing() {
        super.exitServing();
        Logger.getInstance().debug("NormalServingController exitServing & unRegisterReceiver");
    }

    @Override
    protected void initStates() {
        // These are the codes goNextState moves between, in the chain 1024 → 1 → 2 → 4.
        stateMachine.registerState(1024, WaitPassengerState.class);
        stateMachine.registerState(1, GetPassengerState.class);
        stateMachine.registerState(2, NormalWaitPassengerState.class);
        stateMachine.registerState(4, SendPassengerState.class);
    }

    @Override
    protected void registerReceiver() {
        // The action strings must match what senders use. OrderCancelManager, for example,
        // broadcasts "action_order_canceled_by_driver" and "action_order_cancel_by_passenger" with
        // the order id in "params_oid".
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("action_order_bottom_click");
        mIntentFilter.addAction("action_order_canceled_by_driver");
        mIntentFilter.addAction("action_order_cancel_by_passenger");
        mIntentFilter.addAction("action_order_finish_success");
        mIntentFilter.addAction("action_order_status_error");
        mIntentFilter.addAction("action.query.orderstate");
        // This registers with LocalBroadcastManager, so intents sent through Context.sendBroadcast
        // do not reach this receiver.
        LocalBroadcastManager.getInstance(activity).registerReceiver(orderStateReceiver, mIntentFilter);
    }

    @Override
    protected void unregisterReceiver() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(orderStateReceiver);
    }

    /**
     * Handles order events only while a current order is cached; a missing intent, an empty action
     * or no cached order drops the event. Most cases compare the "params_oid" extra with the
     * cached order id, so events for another order do not close this screen.
     */
    private BroadcastReceiver orderStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
            if (intent == null || StringUtils.isEmpty(intent.getAction())) {
                Logger.getInstance().debug("NormalServingController mReceiver intent error & return");
                return;
            }
            if (order == null) {
                Logger.getInstance().debug("NormalServingController mReceiver order == null  & return");
                return;
            }
            String oid = intent.getStringExtra("params_oid");
            Logger.getInstance().debug("NormalServingController mReceiver state : " + intent.getAction() + "status = " + order.mStatus);
            switch (intent.getAction()) {
                //司机/乘客取消
                case "action_order_canceled_by_driver":
                case "action_order_cancel_by_passenger":
                    // In the region checked by RegionUtils.isHongKong("japan"), cancel broadcasts
                    // leave the page open, but the driver flag is still cleared.
                    if (!RegionUtils.isHongKong("japan")) {
                        cancelIfSameOrder(oid, order);
                    }
                    OrderServingClient.setDriverFlag(false);
                    break;
                //订单完成
                case "action_order_finish_success":
                    if (!RegionUtils.isHongKong("japan")) {
                        cancelIfSameOrder(oid, order);
                    }
                    break;
                case "action_order_status_error":
                    // A status error closes a matching page without the region check.
                    cancelIfSameOrder(oid, order);
                    OrderServingClient.setDriverFlag(false);
                    break;
                case "action_order_bottom_click":
                    // Calls onResume with null arguments on the current state so it refreshes;
                    // this is skipped when no state has been entered yet.
                    OrderState curState = stateMachine.getCurrentState();
                    if (curState != null) {
                        curState.onResume(null);
                    }
                    break;
                case "action.query.orderstate":
                    checkOrderStatus(order);
                    break;
                default:
                    break;

            }
        }
    };


    /**
     * 查询订单状态，看是否异常
     */
    private void checkOrderStatus(NOrderInfo order) {
        if (order == null || StringUtils.isEmpty(order.mOrderId)) {
            return;
        }
        PassengerEventTracker.trackCheckOrderStatusRequest();
        // Asks the server about the order. A null response or a nonzero error code ends the check
        // with no change to the order. If is_legal is 0, the order is dropped from OrderCache and
        // the activity finishes. A network error only records a failure event.
        orderCheckClient.checkOrderStatus(order.mOrderId, new ResponseListener<NCheckOrderResponse>() {
            @Override
            public void onSuccess(String s, NCheckOrderResponse response) {
                if (response == null || response.getErrorCode() != 0) {
                    PassengerEventTracker.trackCheckOrderStatusSuccess();
                    return;
                }
                if (response.is_legal == 0) {
                    PassengerEventTracker.trackNamedEvent("order_status_error");
                    // The order id here is the one captured when the broadcast arrived, so that id
                    // is removed even if the current order has changed since.
                    OrderCache.getInstance().removeOrder(order.mOrderId);
                    finishActivity();
                }
                PassengerEventTracker.trackCheckOrderStatusSuccess();
            }

            @Override
            public void onError(String orderId, NBaseResponse response) {
                PassengerEventTracker.trackCheckOrderStatusFail();
            }
        });
    }

    @Override
    public void goNextState(Object params) {
        Logger.getInstance().debug("NormalServingController will goNextState");
        // Without a current state nothing advances, and the base controller's goNextState is not
        // called either.
        OrderState curState = stateMachine.getCurrentState();
        if (curState == null) {
            return;
        }
        // The base step runs while the old state is still current; curState was read before it.
        super.goNextState(params);
        // Example: in state 1024 the driver moves to 1, from 1 to 2, and from 2 to 4. Before
        // entering 4, the assist alarm registered by initId is cancelled. State 4 and other codes
        // have no successor here.
        switch (curState.getStateCode()) {
            case 1:
                stateMachine.changeState(2, null, buildStateBundle());
                break;
            case 2:
                ServingAssistantReceiver.cancelOrderStateAssistAlarm();
                stateMachine.changeState(4, null, buildStateBundle());
                break;
            case 1024:
                stateMachine.changeState(1, null, buildStateBundle());
                break;
            default:
                break;
        }
    }


    /**
     * 判断是否为同一个订单，如果是则结束当前页面
     */
    private void cancelIfSameOrder(String oid, NOrderInfo info) {
        // The comparison ignores case. A null or empty oid never matches, so broadcasts without
        // "params_oid" leave the page open. The receiver has already checked that info is
        // non-null.
        if (!StringUtils.isEmpty(oid) && oid.equalsIgnoreCase(info.mOrderId)) {
            finishActivity();
        }
    }

    /**
     * 切换到高频定位，并注册订单状态提醒
     */
    private void initId(NOrderInfo mOrderInfo) {
        // Runs for statuses 1, 2 and 1024; the alarm stays registered until goNextState leaves
        // status 2.
        LocationIntervalHelper.setLocationInterval(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        ServingAssistantReceiver.registerOrderStateAssistAlarm();
    }

}
