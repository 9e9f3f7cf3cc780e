/*
 * Shared base for order-serving states. It stores the host passed in by setController, logs enter
 * and exit under the concrete class's simple name, and gives subclasses a one-shot processNext
 * that asks the host for the next state. Status helpers read and update OrderCache, and
 * showLoading/hideLoading pair position polling with a local broadcast of a loading flag.
 */
package com.didichuxing.driver.orderflow.ordercontrol.passengerstate;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.driver.orderflow.common.helper.OrderManager;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.orderflow.ordercontrol.servingcontroller.ServingStateHost;
import com.didichuxing.driver.orderflow.ordercontrol.state.OrderState;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.log.Logger;

public abstract class BaseState implements OrderState {
    protected final String tag;
    protected ServingStateHost controller;
    /**
     * Flipped by the first isProcessed call and never reset here, so each instance can advance at
     * most once; a new state instance starts with false.
     */
    private boolean entered;

    public BaseState() {
        tag = this.getClass().getSimpleName();
    }

    @Override
    public void setController(ServingStateHost controller) {
        this.controller = controller;
    }

    @Override
    public void onEnter(Bundle bundle) {
        Logger.getInstance().log(tag, " enter");
    }

    @Override
    public void onExit() {
        Logger.getInstance().log(tag, " exit");
    }

    /**
     * The parameter tag shadows the field and only labels the log lines; a null controller means
     * the advance is consumed but nothing happens.
     */
    public void processNext(Bundle data, String tag) {
        // 每个状态只推进一次
        if (isProcessed()) {
            return;
        }
        Logger.getInstance().log(this.tag, tag + " processNext");
        Logger.getInstance().e(tag + " processNext");
        if (controller != null) {
            controller.goNextState(data);
        }
    }

    /**
     * Not a pure check: the first call returns false and sets the flag, every later call returns
     * true, so any other caller uses up the single advance.
     */
    protected boolean isProcessed() {
        if (!entered) {
            entered = true;
            return false;
        }
        return true;
    }

    protected boolean isStatusReached(String orderId, int status) {
        NOrderInfo cachedInfo = OrderCache
                .getInstance().getOrder(orderId);
        // Relies on status codes rising as the order progresses; an uncached id counts as not
        // reached.
        return cachedInfo != null && cachedInfo.mStatus >= status;
    }

    /**
     * Already at or past the status returns true; otherwise the cache is raised to it and the
     * result is whether callerOrderId differs from currentOrder, e.g. caller "A", current "A"
     * gives false, current "B" gives true. callerOrderId must be non-null.
     */
    protected boolean advanceStatus(String callerOrderId, String currentOrder, int status) {
        if (isStatusReached(callerOrderId, status)) {
            return true;
        }
        OrderCache.getInstance().updateStatus(callerOrderId, status);
        return !callerOrderId.equals(currentOrder);
    }

    protected void showLoading() {
        // Needs controller set, since its activity starts position polling.
        OrderManager.startPositionPolling(controller.getActivity());
        Intent intent = new Intent("action_order_state_loading");
        intent.putExtra("parameter_order_state_loading_bundle", true);
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);
    }

    protected void hideLoading() {
        OrderManager.stopPositionPolling();
        Intent intent = new Intent("action_order_state_loading");
        intent.putExtra("parameter_order_state_loading_bundle", false);
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);
    }
}
