/*
 * Order state with code 1 for driving to the pickup point until the driver is recorded as arrived.
 * On entry it may register a push handler that reports arrival near the pickup automatically, and
 * it starts a one-shot timer that broadcasts a driver-late event at the order's driver_late_time.
 * Arrival, whether from that push or from onResume, tracks the location and calls the arrived API
 * with loading shown; a success with code 0 updates cached statuses, stores car-pool routes,
 * cancels the late timer and advances through processNext. onExit unregisters the push handler and
 * cancels the timer.
 */
package com.didichuxing.driver.orderflow.ordercontrol.passengerstate;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.dpush.PushDispatcher;
import com.didichuxing.driver.orderflow.common.helper.OrderManager;
import com.didichuxing.driver.orderflow.common.helper.RoutePlanUtil;
import com.didichuxing.driver.orderflow.common.net.OrderFlowApi;
import com.didichuxing.driver.orderflow.common.net.callback.ArrivedCallback;
import com.didichuxing.driver.orderflow.common.net.model.NArrivedOrder;
import com.didichuxing.driver.orderflow.common.net.model.NOrderArrivedResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.orderflow.ordercontrol.push.ArrivedPushHandler;
import com.didichuxing.driver.orderflow.ordercontrol.servingcontroller.ServingStateHost;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.push.protobuf.MsgType;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.util.PassengerEventTracker;
import com.garvidor.didi.util.ToastUtil2;

import java.math.BigDecimal;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 出发到上车点后，需要司机选择到达上车点
 */
public class GetPassengerState extends BaseState {

    /**
     * A fresh single-thread scheduler per timer run; after shutdown it cannot be reused, so
     * startLateTimer builds a new one.
     */
    protected ScheduledExecutorService lateExecutor;
    private ArrivedPushHandler nearbyMonitor;

    /**
     * Fired by the push handler: requests arrival with auto = true, then speaks the arrived-nearby
     * prompt at order priority.
     */
    private final ArrivedPushHandler.ArrivedListener nearbyListener = new ArrivedPushHandler.ArrivedListener() {

        @Override
        public void onArrived() {
            onArrival(true);
            // 播报已到达附近的提示
            TtsFacade.speakWithPriority(StringUtils.getString(DriverApplication.getInstance(), R.string.driver_sdk_arrive_near), Priority.ORDER);
        }
    };

    @Override
    public void setController(ServingStateHost controller) {
        super.setController(controller);
        // Built here rather than in onEnter, so setController must precede onEnter, as
        // StateManager's call order ensures.
        nearbyMonitor = new ArrivedPushHandler(
                MsgType.kMsgTypeCdntSvrDownReq.getValue(),
                nearbyListener
        );
    }

    @Override
    public void onEnter(Bundle bundle) {
        super.onEnter(bundle);
        Logger.getInstance().e("GetPassengerState enter");

        NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        if (currentOrder == null) {
            return;
        }

        // The push handler is registered only when mOrderType is not 1 and mIsFastCar is 1; other
        // orders rely on manual arrival.
        if (currentOrder.mOrderType != 1 && currentOrder.mIsFastCar == 1) {
            final PushDispatcher pushDispatcher = PushDispatcher.getInstance();
            pushDispatcher.register(nearbyMonitor);
        }
        startLateTimer(currentOrder);
    }

    private void startLateTimer(NOrderInfo currentOrder) {
        // -1 means no late time, so no timer starts.
        if (currentOrder.driver_late_time == -1) {
            return;
        }
        // Delay in seconds against server time, e.g. late time 1,000 and now 940 gives 60 s; zero
        // or negative delays make the scheduled task run immediately.
        long diff = currentOrder.driver_late_time - TimeUtil.serverTimeInSeconds();
        Logger.getInstance().log(tag, "GetPassengerState ----> Driver late start" + diff);
        Logger.getInstance().e("GetPassengerState ----> Driver late start " + diff);
        // A timer still running on this instance is kept, so a second start does not schedule a
        // duplicate broadcast.
        if (lateExecutor != null && !lateExecutor.isShutdown()) {
            Logger.getInstance().e("GetPassengerState ----> Driver late repeat " + diff);
            return;
        }
        lateExecutor = Executors.newScheduledThreadPool(1);
        lateExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                sendDriverLate();
                // Shuts the executor down after the broadcast, so the check in startLateTimer sees
                // it as finished.
                cancelLateTimer();
            }
        }, diff, TimeUnit.SECONDS);
    }

    public void cancelLateTimer() {
        if (lateExecutor != null) {
            Logger.getInstance().log(tag, "  cancel");
            Logger.getInstance().e("GetPassengerState ----> driverLate cancel");
            // shutdownNow drops the pending late task, so no late broadcast is sent after arrival
            // or exit.
            lateExecutor.shutdownNow();
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        Logger.getInstance().e("GetPassengerState exit");

        PushDispatcher pushDispatcher = PushDispatcher.getInstance();
        // Unregistered on every exit, whether or not onEnter registered it.
        pushDispatcher.unregister(nearbyMonitor);
        cancelLateTimer();
    }

    @Override
    public int getStateCode() {
        return 1;
    }

    @Override
    public void onResume(Bundle bundle) {
        // A resume is handled as a manual arrival request (auto = false).
        onArrival(false);
    }

    private void sendDriverLate() {
        Intent intent = new Intent("action_driver_late");
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);
    }

    private void onArrival(boolean auto) {
        Logger.getInstance().e("onArrival: " + auto);
        NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        if (currentOrder == null) {
            return;
        }
        Logger.getInstance().log(tag, " auto onArrival: " + auto);
        if (auto) {
            Logger.getInstance().e(" auto onArrival: " + auto);
        }

        // Coordinates are rounded to 7 decimals by formatCoordinate before being tracked with the
        // order id.
        String longitude = formatCoordinate(LocationManager.getInstance().getLongitude());
        String latitude = formatCoordinate(LocationManager.getInstance().getLatitude());
        PassengerEventTracker.trackPupaArrival(
                currentOrder.mOrderId,
                longitude,
                latitude
        );

        requestArrival(auto);
    }

    /**
     * 请求到达上车点
     *
     * @param auto 是否是自动下推
     */
    protected void requestArrival(final boolean auto) {
        Logger.getInstance().e("try to send get passenger");
        final NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        // With no current order there is no request and loading is never shown.
        if (order != null) {
            // Every result path reaches hideLoading.
            showLoading();

            new OrderFlowApi().arrived(order.mOrderId, auto, new ArrivedCallback<NOrderArrivedResponse>() {
                @Override
                public void onError(String requestKey, NBaseResponse response) {
                    // onArrivalFailed hides loading and shows the server message, or a network
                    // error when the response is null.
                    onArrivalFailed(requestKey, response);
                    PassengerEventTracker.trackOrderTravelEvent(
                            "gopick_dArrived_fail",
                            order.mOrderId,
                            order.mTravelId);
                }

                @Override
                public void onSuccess(String requestKey, NOrderArrivedResponse response) {
                    onArrivalSuccess(requestKey, response, tag);
                    PassengerEventTracker.trackOrderTravelEvent(
                            "gopick_darrived_success",
                            order.mOrderId,
                            order.mTravelId);
                }
            });
        }
    }

    /**
     * 请求到达上车点失败后的处理。可重写此方法以修改异常处理流程
     */
    protected void onArrivalFailed(Object requestKey, NBaseResponse response) {
        // Hides loading first, since a failed request ends this attempt.
        hideLoading();
        if (response != null) {
            ToastUtil2.showInfo(response.getErrorMessage());
        } else {
            ToastUtil2.showInfo(R.string.driver_sdk_local_err_network);
        }
    }

    /**
     * 到达上车点请求返回后的处理，可重写此方法以修改处理流程
     */
    protected void onArrivalSuccess(Object requestKey, NOrderArrivedResponse response, String errorTag) {
        if (response != null) {
            // 业务码为0 正常抵达
            if (response.getErrorCode() == 0) {
                PassengerEventTracker.trackNamedEvent("operate_do_arrival");
                NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
                if (order == null) {
                    hideLoading();
                    return;
                }

                // Statuses in the cache are raised before the state advances, so the next state
                // sees the arrived statuses.
                updateCarpoolOrders(response, errorTag);
                // For mIsCarPool == 2 the route list is stored even when empty; an empty list is
                // also tracked with code 3.
                if (order.mIsCarPool == 2) {
                    if (!StringUtils.isNotEmpty(response.routeList)) {
                        PassengerEventTracker.trackRouteListNull(3);
                    }
                    RoutePlanUtil.setRoutePlanList(response.routeList);
                }
                // Cancelled before advancing; onExit cancels again, which is harmless after
                // shutdownNow.
                cancelLateTimer();
                processNext((Bundle) null, "GetPassengerState");
            } else if (response.getErrorCode() == 3009) {
                // Needs controller set, since the error display uses its activity.
                OrderManager.showOrderStatusError(controller.getActivity(), response, errorTag);
            } else {
                ToastUtil2.showInfo(response.getErrorMessage());
            }
        } else {
            ToastUtil2.showInfo(R.string.driver_sdk_local_err_network);
        }
        hideLoading();
    }

    public static String formatCoordinate(double coordinate) {
        // BigDecimal takes the double's exact binary value, rounds half-up to 7 places, then goes
        // back to double: 116.123456789 gives "116.1234568"; very small values print in scientific
        // notation, e.g. 0.0000001 gives "1.0E-7".
        return String.valueOf(new BigDecimal(coordinate).setScale(7, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    public void updateCarpoolOrders(NOrderArrivedResponse response, String errorTag) {
        // Each listed order that is cached is only raised, never lowered; its passenger late
        // fields are copied only together with a higher status.
        if (StringUtils.isNotEmpty(response.arrivedOrderList)) {
            for (NArrivedOrder arrivedOrder : response.arrivedOrderList) {
                NOrderInfo order = OrderCache.getInstance().getOrder(arrivedOrder.oid);
                if (order != null && arrivedOrder.status > order.mStatus) {
                    order.mStatus = arrivedOrder.status;
                    order.passenger_late_fee_switch = arrivedOrder.passenger_late_fee_switch;
                    order.passenger_late_time = arrivedOrder.passenger_late_time;
                    order.passenger_should_arrive_time = arrivedOrder.passenger_should_arrive_time;
                    Logger.getInstance().e("CARPOOL_ORDER_STATION  update orderId = " + arrivedOrder.oid
                            + ", status = " + arrivedOrder.status);
                }
            }
        } else {
            // With no arrived list, only the current order is raised to status 2 through
            // advanceStatus, called with errorTag as the caller id.
            NOrderInfo curOrder = OrderCache.getInstance().getCurrentOrder();
            if (curOrder == null) {
                return;
            }
            // A true result returns without the update log.
            if (advanceStatus(errorTag, curOrder.mOrderId, 2)) {
                return;
            }
            Logger.getInstance().e("CARPOOL_ORDER_STATION  update orderId = " + curOrder.mOrderId
                    + ", status = " + curOrder.mStatus);
        }
    }
}
