/*
 * Handles the wait-for-passenger stage of an order. On entry it schedules one-shot timers that
 * send local broadcasts when the passenger is late and when the passenger should have arrived, and
 * on exit it shuts both down. Each resume with a current order tracks an event and calls the
 * subclass hook onStartOff, which in NormalWaitPassengerState sends the begin-charge request. The
 * request's callback routes to handleSendFailure or handleBeginChargeResponse, which advance the
 * flow, show an order-status error or toast a charge error, and hide loading. Carpool statuses and
 * destinations reported by the server are merged into OrderCache.
 */
package com.didichuxing.driver.orderflow.ordercontrol.passengerstate.wait;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.util.HandlerUtil;
import com.didichuxing.driver.orderflow.common.helper.OrderManager;
import com.didichuxing.driver.orderflow.common.net.OrderFlowApi;
import com.didichuxing.driver.orderflow.common.net.callback.ArrivedCallback;
import com.didichuxing.driver.orderflow.common.net.model.NOrderBeginChargeResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.common.net.model.NOrdersStatus;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.orderflow.ordercontrol.servingcontroller.ServingStateHost;
import com.didichuxing.driver.orderflow.ordercontrol.passengerstate.BaseState;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.AppUtil;
import com.didichuxing.driver.sdk.util.EventTracker;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.util.PassengerEventTracker;
import com.garvidor.didi.util.ToastUtil2;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class WaitPassengerState extends BaseState {
    /**
     * One-thread scheduler for the late broadcast; a new one is made on each startLateTimer call
     * that gets past the -1 check, and cancelLateTimer shuts it down.
     */
    protected ScheduledExecutorService lateTimer;
    /**
     * One-thread scheduler for the should-arrive broadcast; a new one is made only when none
     * exists or the old one is already shut down.
     */
    protected ScheduledExecutorService shouldArriveTimer;

    @Override
    public int getStateCode() {
        // Returns 2 as this state's code; SendPassengerState returns 4.
        return 2;
    }

    @Override
    public void setController(ServingStateHost controller) {
        super.setController(controller);
    }

    @Override
    public void onEnter(Bundle data) {
        final NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        // Without a current order the method returns before super.onEnter, so neither the base
        // entry nor the timers run.
        if (order == null) {
            return;
        }
        super.onEnter(data);
        startTimers(order);
    }

    private void startTimers(NOrderInfo order) {
        long serverTime = TimeUtil.getServerTimeSeconds();
        long late = order.passenger_late_time - serverTime;
        // Times are in server seconds. When the late time is -1 or still ahead, both timers start.
        // Once it has passed, only the late timer starts: late time 1000 at server time 1060 gives
        // late = -60, and the should-arrive timer is skipped.
        if (order.passenger_late_time == -1 || late > 0) {
            startLateTimer(order);
            startShouldArriveTimer(order);
            Logger.getInstance().info(tag, "WaitPassengerState LateTimer === startTimer()");
        } else {
            startLateTimer(order);
        }
    }

    /**
     * 启动等待乘客后一段时间
     */
    private void startLateTimer(final NOrderInfo order) {
        // A late time of -1 means there is none, so no timer is made.
        if (order.passenger_late_time == -1) {
            return;
        }
        // Gives the delay in seconds until the late time, e.g. 1300 - 1000 = 300. A zero or
        // negative delay makes the executor run the task at once.
        long late = order.passenger_late_time - TimeUtil.getServerTimeSeconds();
        Logger.getInstance().info(tag, "WaitPassengerState ----> Passenger be late " + late);
        Logger.getInstance().debug("WaitPassengerState ----> Passenger be late " + late);
        if (lateTimer != null && !lateTimer.isShutdown()) {
            Logger.getInstance().debug("WaitPassengerState ----> Passenger be late  「repeat」 " + late);
        }
        lateTimer = Executors.newScheduledThreadPool(1);
        // The task broadcasts and then shuts down its own executor, so it fires once.
        lateTimer.schedule(new Runnable() {
            @Override
            public void run() {
                broadcastPassengerLate();
                cancelLateTimer();
            }
        }, late, TimeUnit.SECONDS);
    }

    /**
     * 启动乘客应当到达的定时器
     */
    private void startShouldArriveTimer(NOrderInfo order) {
        if (order.passenger_should_arrive_time == -1) {
            return;
        }
        // For example, a should-arrive time of 1450 at server time 1000 schedules the broadcast
        // 450 seconds out.
        long shouldTimer = order.passenger_should_arrive_time - TimeUtil.getServerTimeSeconds();
        Logger.getInstance().info(tag, "WaitPassengerState ----> Passenger should arrive " + shouldTimer);
        Logger.getInstance().debug("WaitPassengerState ----> Passenger should arrive " + shouldTimer);

        // If the executor is still live, it keeps its pending task and this request is dropped.
        if (shouldArriveTimer != null && !shouldArriveTimer.isShutdown()) {
            Logger.getInstance().debug("WaitPassengerState ----> Passenger should arrive 「repeat」 " + shouldTimer);
            return;
        }

        shouldArriveTimer = Executors.newScheduledThreadPool(1);
        shouldArriveTimer.schedule(new Runnable() {
            @Override
            public void run() {
                broadcastPassengerShouldArrive();
                cancelShouldArriveTimer();
            }
        }, shouldTimer, TimeUnit.SECONDS);
    }

    /**
     * 取消定时器
     */
    private void cancelLateTimer() {
        Logger.getInstance().info(tag, "WaitPassengerState ----> cancelPsgLateTimer()");
        Logger.getInstance().debug("WaitPassengerState ----> cancelPsgLateTimer()");
        // The null check lets this run when no late timer was ever created, as on exit with a late
        // time of -1.
        if (lateTimer != null) {
            lateTimer.shutdownNow();
        }
    }

    private void cancelShouldArriveTimer() {
        if (shouldArriveTimer != null) {
            // shutdownNow drops the pending task, so no should-arrive broadcast follows.
            shouldArriveTimer.shutdownNow();
            Logger.getInstance().info(tag, "WaitPassengerState ----> cancelPsgShouldTimer() ");
            Logger.getInstance().debug("WaitPassengerState ----> cancelPsgShouldTimer() ");
        }
    }

    /**
     * 发送乘客迟到通知
     */
    private void broadcastPassengerLate() {
        // Local broadcasts stay inside the app process; receivers register for this action string.
        Intent intent = new Intent("action_passenger_late");
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);
    }

    /**
     * 发送应当到达时间通知
     */
    private void broadcastPassengerShouldArrive() {
        Intent intent = new Intent("action_passenger_should_arrive");
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);
    }

    @Override
    public void onExit() {
        super.onExit();
        Logger.getInstance().info(tag, "WaitPassengerState === exit()");

        // Cancelling both timers on exit means no late or should-arrive broadcast arrives after
        // the state is left.
        cancelShouldArriveTimer();
        cancelLateTimer();
    }

    @Override
    public void onResume(Bundle data) {
        final NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        // Without a current order there is no tracking and no start-off.
        if (order == null) {
            return;
        }
        PassengerEventTracker.trackWfpaApupa(order.mOrderId);

        // Each resume with a current order calls the subclass hook.
        onStartOff(data);
    }

    protected abstract void onStartOff(Bundle data);

    /**
     * 发送开始计价的消息
     */
    protected void sendBeginCharge() {
        final NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        // Returns before loading is shown when there is no current order or its id is empty.
        if (order == null || StringUtils.isEmpty(order.mOrderId)) {
            Logger.getInstance().debug("Error , try to send beginCharge mOrder = null ");
            return;
        }

        Logger.getInstance().debug("click startoff, try to send beginCharge");

        // Loading is shown before the request; the response handlers hide it.
        showLoading();
        final OrderFlowApi api = new OrderFlowApi();
        api.beginCharge(order, createBeginChargeCallback(order));
    }

    /**
     * 请求失败
     *
     * @param obj
     * @param response
     */
    protected void handleSendFailure(Object obj, NBaseResponse response) {
        // A failure without an error message hides the loading and shows the default charge error.
        if (null != response && !StringUtils.isEmpty(response.getErrmsg())) {
            // With a server message the error goes through retryBeginCharge, which hides loading
            // and toasts the message after a delay.
            retryBeginCharge(response.getErrmsg());
        } else {
            hideLoading();
            showChargeError(null);
        }
    }

    /**
     * 处理开始计价返回结果
     *
     * @param obj
     * @param response
     * @param pageFlag
     */
    protected void handleBeginChargeResponse(Object obj, NOrderBeginChargeResponse response, String pageFlag) {
        if (null != response) {
            // On errno 0 the cache is updated, the order start is reported to OrderManager and the
            // flow moves on through processNext.
            if (0 == response.getErrno()) {
                final NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
                if (order == null) {
                    return;
                }

                PassengerEventTracker.trackNamedEvent("operate_begin_charge"); // 正常统计
                EventTracker.track("event_start_charge", order.mOrderId);

                handleChargeOrders(response, pageFlag);

                // Reads the current order again after handleChargeOrders has written new statuses
                // into cached orders.
                OrderManager.onOrderStart(OrderCache.getInstance().getCurrentOrder());

                processNext((Bundle) null, "BaseWaitPassengerState");
            } else if (response.getErrno() == 3009) {
                // Errno 3009 shows the order status error dialog, as ArrivedState does.
                OrderManager.showOrderStatusError(controller.getActivity(), response, pageFlag);
            } else {
                // Other errors with an empty message show nothing beyond hiding loading.
                if (!StringUtils.isEmpty(response.getErrmsg())) {
                    retryBeginCharge(response.getErrmsg());
                }
            }
        } else {
            // A null reply shows the default start-charge error.
            showChargeError(null);
        }

        hideLoading();
    }

    // 创建开始计价回调请求
    protected ResponseListener<NOrderBeginChargeResponse> createBeginChargeCallback(final NOrderInfo order) {
        // The order is captured only to tag the fail and success events; the inherited tag is
        // passed as the page flag.
        return new ArrivedCallback<NOrderBeginChargeResponse>() {
            @Override
            public void onError(String obj, NBaseResponse response) {
                handleSendFailure(obj, response);

                PassengerEventTracker.trackOrderTravelEvent("gopick_dBeginCharge_fail"
                        , order.mOrderId
                        , order.mTravelId);
            }

            @Override
            public void onSuccess(String obj, NOrderBeginChargeResponse response) {
                handleBeginChargeResponse(obj, response, tag);

                PassengerEventTracker.trackOrderTravelEvent("gopick_dBeginCharge_success"
                        , order.mOrderId
                        , order.mTravelId);
            }
        };
    }

    public void retryBeginCharge(final String errorMsg) {

        // No request is re-sent: after AppUtil.randomInt(6, 3) seconds, converted to milliseconds,
        // loading is hidden and the error is toasted.
        HandlerUtil.postDelayed(new Runnable() {

            @Override
            public void run() {
                hideLoading();
                showChargeError(errorMsg);
            }

        }, (long) AppUtil.randomInt(6, 3) * 1000L);
    }

    /**
     * 开始计价错误提示
     */
    public void showChargeError(String errorMsg) {
        // A null or empty message falls back to the driver_sdk_start_charge_error string resource.
        ToastUtil2.showInfo(StringUtils.isEmpty(errorMsg) ? StringUtils.getString(DriverApplication.getInstance(), R.string.driver_sdk_start_charge_error) : errorMsg);
    }


    /**
     * 向server请求开始计价时, 会将联乘订单的状态一起刷新上来.
     *
     * @param response
     * @param pageFlag
     */
    protected void handleChargeOrders(NOrderBeginChargeResponse response, String pageFlag) {
        // When the reply lists orders, their statuses are merged and the single-order advance
        // below is skipped.
        if (StringUtils.isNotEmpty(response.orders)) {
            updateOrdersStatus(response.orders);
            return;
        }

        final NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order == null) {
            return;
        }

        // Without a list, the current order is advanced to status 4 under this page flag.
        if (advanceStatus(pageFlag, order.mOrderId, 4)) {
        }
    }

    // 更新联乘订单的状态
    private void updateOrdersStatus(List<NOrdersStatus> pickup_orders) {
        for (int i = 0; i < pickup_orders.size(); i++) {
            final NOrdersStatus status = pickup_orders.get(i);
            // Orders not found in the cache are skipped.
            final NOrderInfo order = OrderCache.getInstance().getOrder(status.oid);
            if (order == null) {
                continue;
            }

            // Status only moves forward. Cached 2 with reported 4 becomes 4 and takes the reported
            // destination, while a reported 1 is ignored.
            if (status.status > order.mStatus) {
                order.mStatus = status.status;
                applyOrderStatus(order, status);
            }
        }
    }

    // 更新订单
    private void applyOrderStatus(NOrderInfo order, NOrdersStatus status) {
        // The destination is copied only when the name is non-empty and both coordinates are
        // non-zero; a reported latitude of 0 keeps the old destination. The address itself is
        // copied even when it is empty.
        if (!StringUtils.isEmpty(status.to) && status.to_lat != 0 && status.to_lng != 0) {
            order.mToName = status.to;
            order.mToAddr = status.to_addr;
            order.mToLng = status.to_lng;
            order.mToLat = status.to_lat;
        }
    }
}
