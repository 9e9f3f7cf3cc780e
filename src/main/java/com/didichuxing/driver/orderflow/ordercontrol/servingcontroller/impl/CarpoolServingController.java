/*
 * Runs a carpool trip, in which several orders share one travel id, by choosing which order to
 * serve and moving the state machine to that order's display status. startServing requests a route
 * plan and then registers a local broadcast receiver. That receiver's actions either pass the
 * event to the current state, request a new plan, or pick a new order. Order choice goes through
 * chooseOrderByRoutePlan, which prefers the first planned order and otherwise falls back to
 * chooseOrderByLocalStatus; both end in changeToOtherOrder or realGoNextState. lastReason and
 * pendingBundle are shared state read by buildStatusBundle, so each transition carries the reason
 * and any pending order data, and pendingBundle is used up once.
 */
package com.didichuxing.driver.orderflow.ordercontrol.servingcontroller.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.driver.collect.CollectLocationInfoManager;
import com.didichuxing.driver.collect.OrderConverter;
import com.didichuxing.driver.orderflow.common.ServingAssistantReceiver;
import com.didichuxing.driver.orderflow.common.helper.OrderManager;
import com.didichuxing.driver.orderflow.common.helper.RoutePlanUtil;
import com.didichuxing.driver.orderflow.common.net.OrderFlowApi;
import com.didichuxing.driver.orderflow.common.net.model.CarpoolOrderStatus;
import com.didichuxing.driver.orderflow.common.net.model.NCarPoolOrderStateResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.common.net.model.NRoutePlanData;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.orderflow.ordercontrol.state.OrderState;
import com.didichuxing.driver.orderflow.ordercontrol.passengerstate.ArrivedState;
import com.didichuxing.driver.orderflow.ordercontrol.passengerstate.GetPassengerState;
import com.didichuxing.driver.orderflow.ordercontrol.passengerstate.SendPassengerState;
import com.didichuxing.driver.orderflow.ordercontrol.waitstate.SeatWaitPassengerState;
import com.didichuxing.driver.orderflow.ordercontrol.waitstate.StationWaitPassengerState;
import com.didichuxing.driver.orderflow.orderrunning.cancel.OrderCancelManager;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.util.PassengerEventTracker;
import com.garvidor.didi.util.ToastUtil2;

import java.util.List;

/**
 * 拼车订单服务
 */
public class CarpoolServingController extends BaseServingController {

    private OrderFlowApi orderNetApi;
    private String lastReason;
    private Handler handler;
    /* 用来保存切换订单的发出的不同业务的Data参数，比如手动改状态的参数**/
    private Bundle pendingBundle = null;
    private BroadcastReceiver orderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            final NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
            // Ignores broadcasts when no order is cached or the action is empty. If the current
            // travel has no active orders left, the activity is closed instead of handling the
            // action.
            if (currentOrder != null && intent != null && !StringUtils.isEmpty(intent.getAction())) {
                // hasOtherOrders returns true for an empty travel id, so the activity closes only
                // when a known travel has zero active orders.
                if (!hasOtherOrders(currentOrder.mTravelId)) {
                    finishActivity();
                    return;
                }

                String oid = intent.getStringExtra("params_oid");
                String travelId = intent.getStringExtra("params_travel_id");
                final String action = intent.getAction();
                Logger.getInstance().logWithTag(tag, "OrderServingActivity mReceiver state : " + action + ", oid: " + oid);
                Logger.getInstance().log("OrderServingActivity mReceiver state : " + action + ", oid: " + oid);
                switch (action) {
                    case "action_order_bottom_click":
                        // A bottom-button click is passed to the current state's onResume with the
                        // intent's extras; no order is chosen again here.
                        OrderState orderState = stateMachine.getCurrentState();
                        lastReason = action;
                        if (orderState != null) {
                            orderState.onResume(intent.getExtras());
                        }
                        break;
                    case "order_station_has_unarrival_orders":
                        /**
                         * 在等待上车状态如果此订单站点已经没有未到达订单或者选择了某订单
                         */
                        lastReason = action;
                        // Switches straight to the order named by next_oid; an empty value leaves
                        // the current order in place.
                        String next = intent.getStringExtra("next_oid");
                        if (!StringUtils.isEmpty(next)) {
                            changeToOtherOrder(OrderCache.getInstance().getOrder(next));
                        }
                        break;
                    case "action_order_grab_success":
                        NOrderInfo orderData = OrderCache.getInstance().getOrder(oid);
                        // Only a grabbed order that belongs to the current travel triggers a new
                        // plan, and it uses reason 1, as startServing does for a grab.
                        if (orderData != null && orderData.mTravelId.equalsIgnoreCase(currentOrder.mTravelId)) {
                            lastReason = action;
                            requestRoutePlan(1);
                        }
                        break;
                    case "action_order_status_error":
                    case "action_order_finish_success":
                        // Errors and finished orders request a new plan with reason 2, the same
                        // reason startServing uses for any launch other than a grab.
                        lastReason = action;
                        requestRoutePlan(2);
                        break;
                    case "action.query.orderstate": {
                        fetchCarpoolOrderStates(currentOrder);
                        break;
                    }
                    case "action_order_cancel_by_passenger":
                    case "action_order_canceled_by_driver":
                        // Cancellations that have no travel id, or belong to another travel,
                        // return early and leave lastReason unchanged.
                        if (StringUtils.isEmpty(travelId) || !travelId.equalsIgnoreCase(currentOrder.mTravelId)) {
                            return;
                        }
                        lastReason = action;
                        requestRoutePlan(2);
                        break;
                    case "action_order_change_route":
                        lastReason = action;
                        // Chooses again from the route plan RoutePlanUtil already holds, without
                        // requesting a new one.
                        chooseOrderByRoutePlan();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Acts only when the current state code is 2, which initStates maps to
     * StationWaitPassengerState for mIsCarPool 2 or to SeatWaitPassengerState for 1. In any other
     * state the timeout passes silently and is not scheduled again.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            OrderState orderState = stateMachine.getCurrentState();
            if (orderState != null && orderState.getStateCode() == 2) {
                Intent intent = new Intent("action_station_carpool_timeout");
                Logger.getInstance().log("recordStartTime -->>>> sendBroadcast  timeout");
                LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);
                // Clears any further pending copies of this runnable after the timeout broadcast.
                handler.removeCallbacks(CarpoolServingController.this.timeoutRunnable);
            }
        }
    };

    public CarpoolServingController(FragmentActivity activity) {
        super(activity);
        // This runs after super, so orderNetApi, lastReason, handler and orderReceiver are still
        // null while initStates executes from the base constructor.
        this.orderNetApi = new OrderFlowApi();
        this.lastReason = "";
        // Handler() binds to the looper of the thread that constructs the controller, and
        // timeoutRunnable runs on that thread.
        this.handler = new Handler();
    }

    @Override
    protected void initStates() {
        //设置每个状态详情
        NOrderInfo info = OrderCache.getInstance().getCurrentOrder();
        // Without a current order, no states are registered and the activity is closed; the rest
        // of construction still runs.
        if (info == null) {
            this.finishActivity();
            return;
        }
        // mIsCarPool picks the classes for codes 1 and 2. For value 2, the class for code 1 also
        // depends on the driver_arrived_station_carpool toggle, and any other value registers
        // neither code. Code 4 is registered whenever a current order exists.
        switch (info.mIsCarPool) {
            case 2:
                if (ApolloClient.getToggle("driver_arrived_station_carpool").isEnabled()) {
                    stateMachine.registerState(1, GetPassengerState.class);
                } else {
                    stateMachine.registerState(1, ArrivedState.class);
                }
                stateMachine.registerState(2, StationWaitPassengerState.class);
                break;
            case 1:
                stateMachine.registerState(1, GetPassengerState.class);
                stateMachine.registerState(2, SeatWaitPassengerState.class);
                break;
            default:
                break;
        }
        stateMachine.registerState(4, SendPassengerState.class);
    }

    @Override
    public void startServing(Intent data) {
        Logger.getInstance().log("CarpoolServingController startServing");
        super.startServing(data);

        final NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        if (currentOrder == null) {
            return;
        }

        // Reason 2 is the default. Only a launching intent with the grab-success action uses
        // reason 1, and it also records that action as lastReason.
        int reason = 2;
        if (data != null && data.getAction() != null && data.getAction().equals("action_order_grab_success")) {
            reason = 1;
            lastReason = "action_order_grab_success";
        }

        // Order selection happens inside the route-plan callbacks, not here.
        requestRoutePlan(reason);

        // OrderManager.onOrderStart is called only when the cache reports a non-empty id string
        // for the travel.
        if (!StringUtils.isEmpty(OrderCache.getInstance().getOrderIdsString(currentOrder.mTravelId))) {
            OrderManager.onOrderStart(currentOrder);
        }
        //注意 这一步要起到所有初始化自动选中订单以后
        if (hasUnfinishedOrders()) {
            ServingAssistantReceiver.registerOrderStateAssistAlarm();
        }
        // exitServing later unregisters this receiver through the base class.
        registerReceiver();

        // Only mIsCarPool 2 orders start the boarding countdown.
        if (currentOrder.mIsCarPool == 2) {
            startCountDown();
        }
    }


    @Override
    public void exitServing() {
        super.exitServing();
        Logger.getInstance().log("CarpoolServingController exitServing");
        // Removing all callbacks also cancels a pending timeoutRunnable, so no timeout broadcast
        // fires after exit.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns true when the travel id is empty or at least one order in that travel is still
     * active, so a blank id never closes the activity.
     */
    private boolean hasOtherOrders(String travelId) {
        return StringUtils.isEmpty(travelId) || OrderCache.getInstance().countActiveOrders(travelId) > 0;
    }

    @Override
    protected void registerReceiver() {
        final IntentFilter mOrderFilter = new IntentFilter();

        mOrderFilter.addAction("action_order_bottom_click");
        mOrderFilter.addAction("action_order_canceled_by_driver");
        mOrderFilter.addAction("action_order_finish_success");
        mOrderFilter.addAction("action_order_status_error");
        mOrderFilter.addAction("action.query.orderstate");
        mOrderFilter.addAction("action_order_grab_success");
        mOrderFilter.addAction("action_order_change_route");
        mOrderFilter.addAction("action_order_cancel_by_passenger");
        mOrderFilter.addAction("order_station_has_unarrival_orders");
        // Registered with LocalBroadcastManager, so only in-process broadcasts with these nine
        // actions reach orderReceiver.
        LocalBroadcastManager.getInstance(activity).registerReceiver(orderReceiver, mOrderFilter);
    }

    @Override
    protected void unregisterReceiver() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(orderReceiver);
    }


    private void fetchCarpoolOrderStates(NOrderInfo mOrder) {
        List<NOrderInfo> orderList = OrderCache.getInstance().getOrdersByTravel(mOrder.mTravelId);
        // Joins every order id of the travel, each followed by a comma; for example, orders A and
        // B give "A,B,". A null list sends an empty string.
        StringBuffer sb = new StringBuffer();
        if (orderList != null) {
            for (NOrderInfo order : orderList) {
                sb.append(order.mOrderId).append(",");
            }
        }
        orderNetApi.checkCarpoolOrderStatus(sb.toString(), new ResponseListener<NCarPoolOrderStateResponse>() {
            @Override
            public void onSuccess(String reqTag, NCarPoolOrderStateResponse response) {
                PassengerEventTracker.trackCheckCarpoolStatusSuccess();
                if (response != null) {
                    if (response.getErrno() == 0 && response.list != null) {
                        for (CarpoolOrderStatus carpoolOrder : response.list) {
                            // Each entry with order_legal 0 that is still cached is broadcast as a
                            // passenger cancel and dropped from the cache. The error event is
                            // tracked for every such entry, whether it was cached or not.
                            if (carpoolOrder.order_legal == 0) {
                                String orderID = carpoolOrder.oid;
                                NOrderInfo order = OrderCache.getInstance().getOrder(orderID);
                                if (order != null) {
                                    //删除本地乘客取消订单
                                    OrderCancelManager.getInstance().broadcastPassengerCancel(orderID, order.mTravelId);
                                    OrderCache.getInstance().removeOrder(orderID);
                                }
                                PassengerEventTracker.trackPlainEvent("order_status_error");
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String reqTag, NBaseResponse response) {
                PassengerEventTracker.trackCheckCarpoolStatusFail();
            }
        });
    }

    /**
     * Returns true as soon as any order in the current order's travel has mStatus below 4;
     * statuses 4 and 2 give true, while 4 and 5 give false. No current order, or an empty order
     * id, gives false.
     */
    private boolean hasUnfinishedOrders() {
        NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        if (currentOrder != null && !TextUtils.isEmpty(currentOrder.mOrderId)) {
            List<NOrderInfo> orders = OrderCache.getInstance().getOrdersByTravel(currentOrder.mTravelId);
            for (NOrderInfo orderInfo : orders) {
                if (orderInfo.mStatus < 4) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    private void requestRoutePlan(int reason) {
        NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        if (currentOrder == null) {
            return;
        }

        // Position polling runs only for the duration of the plan request and is stopped in both
        // callbacks.
        OrderManager.startPositionPolling(activity);
        RoutePlanUtil routePlanUtil = new RoutePlanUtil();
        routePlanUtil.startRoutePlan(currentOrder.mTravelId, reason, new RoutePlanUtil.RoutePlanCallback() {

            @Override
            public void onSuccess(List<NRoutePlanData> route, int reason) {
                // On success, the order is chosen from RoutePlanUtil's stored plan list rather
                // than from the route argument.
                chooseOrderByRoutePlan();
                OrderManager.stopPositionPolling();
            }

            @Override
            public void onError(String errorMsg) {
                // On failure, a non-empty message is shown and the order is chosen from cached
                // statuses instead.
                OrderManager.stopPositionPolling();
                if (!StringUtils.isEmpty(errorMsg)) {
                    ToastUtil2.showInfo(errorMsg);
                }
                chooseOrderByLocalStatus();
            }
        });
    }


    @Override
    public void goNextState(Object data) {
        Logger.getInstance().log("CarpoolServingController will goNextState");
        final OrderState orderState = stateMachine.getCurrentState();
        // With no state there is nothing to advance, so the method returns before the logging in
        // super.
        if (orderState == null) {
            return;
        }
        // Takes a snapshot of the order being left before any switch, for use by the next
        // transition, and fixes the reason to a bottom click.
        pendingBundle = buildStateBundle();
        lastReason = "action_order_bottom_click";
        super.goNextState(data);
        int currentStatus = orderState.getStateCode();
        // The controller picks the next order only from codes 1 and 2; from code 4 it only logs.
        if (currentStatus == 1 || currentStatus == 2) {
            chooseOrderByRoutePlan();
        }
    }


    /**
     * 根据路径规划选择下一个订单类型
     * @see #chooseOrderByLocalStatus()
     */
    private void chooseOrderByRoutePlan() {
        Logger.getInstance().log("CarpoolServingController choseOrderByRoutePlan");
        NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        if (currentOrder == null) {
            return;
        }

        // The first plan entry is the order to serve next. When that entry is already the current
        // order, or the plan is empty, the choice falls back to local status.
        List<NRoutePlanData> routePlans = RoutePlanUtil.getRoutePlanList();
        if (StringUtils.isNotEmpty(routePlans)) {
            if (!routePlans.get(0).mOid.equals(currentOrder.mOrderId)) {
                NOrderInfo order = OrderCache.getInstance().getOrder(routePlans.get(0).mOid);
                changeToOtherOrder(order);
            } else {
                chooseOrderByLocalStatus();
            }
        } else {
            chooseOrderByLocalStatus();
        }
    }

    /**
     * 更新订单和状态机
     */
    private void chooseOrderByLocalStatus() {
        Logger.getInstance().log("CarpoolServingController choseOrderByLocalOrderStatus");
        NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        if (currentOrder == null) {
            return;
        }

        /*拿新订单的状态*/
        NOrderInfo order = OrderCache.getInstance().getOrder(currentOrder.mOrderId);
        // The order is read again from the cache by id. If it is gone, or its status is not 1, 2
        // or 4, service moves to the first order of the travel, or the activity closes when the
        // travel has none.
        if (order == null || !isArrivalStatus(order.mStatus)) {
            /*选择本组订单中的第一个订单进行服务*/
            List<NOrderInfo> orders = OrderCache.getInstance().getOrdersByTravel(currentOrder.mTravelId);
            if (StringUtils.isNotEmpty(orders)) {
                changeToOtherOrder(orders.get(0));
            } else {
                finishActivity();
            }
            return;
        }

        // The target state code comes from getDisplayStatus, not from mStatus.
        int status = order.getDisplayStatus();
        final OrderState orderState = stateMachine.getCurrentState();
        // Before any state exists, the first transition carries an empty from-id, a from-status of
        // -1 and a fresh pendingBundle.
        if (orderState == null) {
            pendingBundle = buildStateBundle();
            realGoNextState(status, "", -1);
            return;
        }

        int currentStatus = orderState.getStateCode();
        // A different code changes the state. An equal code only broadcasts a carpool notification
        // with the current reason and any pending data.
        if (status != currentStatus) {
            realGoNextState(status, currentOrder.mOrderId, currentStatus);
        } else {
            sendCarpoolNotification();
        }
        Logger.getInstance().log("go_pick  choseOrderContinue:" + status);

    }

    /**
     * Statuses 1, 2 and 4 match the state codes registered in initStates.
     */
    private boolean isArrivalStatus(int status) {
        return status == 1 || status == 2 || status == 4;
    }

    /**
     * 切换到另一个订单
     */
    private void changeToOtherOrder(NOrderInfo order) {
        Logger.getInstance().log("CarpoolServingController changeToOtherOrder");
        final NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        // A missing target order or current order falls back to choosing by local status.
        if (order == null || currentOrder == null) {
            chooseOrderByLocalStatus();
            return;
        }
        if (currentOrder.mOrderId.equals(order.mOrderId)) {
            /**重复的**/
            return;
        }

        Logger.getInstance().log("CarpoolServingController changeMOrder orderId : " + order.mOrderId +
                ", orderStatus: " + order.mStatus);
        Logger.getInstance().logWithTag(tag, "CarpoolServingController changeMOrder orderId : " + order.mOrderId + ", orderStatus: " + order.mStatus);

        // The cache's current order is switched first, so buildStateBundle and later lookups see
        // the new order.
        OrderCache.getInstance().setCurrentOrder(order);
        /*设置前台显示的订单*/
        CollectLocationInfoManager.getInstance().setOrder(OrderConverter.toFilterOrder(order));

        // pendingBundle is built here only when no state exists yet, and it then describes the new
        // order because the cache has already been switched.
        if (stateMachine.getCurrentState() == null) {
            pendingBundle = buildStateBundle();
        }
        // The from-status passed is the previous order's raw mStatus, while the target is the new
        // order's display status.
        realGoNextState(order.getDisplayStatus(), currentOrder.mOrderId, currentOrder.mStatus);
    }

    private void realGoNextState(int status, String lastOid, int lastStatus) {
        Logger.getInstance().log("CarpoolServingController  realGoNextState");
        // buildStatusBundle uses up pendingBundle, so the pending data goes with this change only.
        final Bundle data = buildStatusBundle(lastOid, lastStatus);
        stateMachine.changeState(status, null, data);
        // Entering code 4 when no order in the travel is below status 4 cancels the assist alarm.
        if (status == 4 && !hasUnfinishedOrders()) {
            ServingAssistantReceiver.cancelOrderStateAssistAlarm();
        }

    }

    private void sendCarpoolNotification() {
        // Used when the state does not change: the from-id is empty, the from-status is -1, and
        // pendingBundle is used up here as well.
        Bundle data = buildStatusBundle("", -1);
        Intent intent = new Intent("action_carpool_order_notification");
        intent.putExtra("parameter_status_changed_bundle", data);
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);
    }

    private Bundle buildStatusBundle(String fromId, int fromStatus) {
        Bundle data = new Bundle();
        data.putString("parameter_status_changed_reason", lastReason);
        data.putString("parameter_status_from_order_id", fromId);
        data.putInt("parameter_status_from_order_status", fromStatus);
        // pendingBundle's keys are merged after the status keys, and the field is then cleared so
        // its data attaches to only one bundle.
        if (this.pendingBundle != null) {
            /*把刚刚的订单的业务状态数据包含进src Bundle 之中，再把业务pending 的Bundle 清空**/
            data.putAll(this.pendingBundle);
            this.pendingBundle = null;
        }
        return data;
    }

    private void startCountDown() {
        NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        if (currentOrder == null) {
            return;
        }
        Logger.getInstance().log("recordStartTime -->>>> time= " + currentOrder.setup_count_down + "curTime = " + System.currentTimeMillis());
        Logger.getInstance().logWithTag(tag, "recordStartTime -->>>> time= " + currentOrder.setup_count_down + "curTime = " + System.currentTimeMillis());
        // Any earlier countdown is cancelled first, so a restart never leaves two timeouts
        // pending.
        handler.removeCallbacks(timeoutRunnable);
        if (currentOrder.setup_count_down <= 0) {
            return;
        }
        // setup_count_down is treated as seconds; for example, 90 schedules the timeout after
        // 90000 ms. Multiplying by 1000L keeps the result a long.
        handler.postDelayed(timeoutRunnable, currentOrder.setup_count_down * 1000L);
    }


}
