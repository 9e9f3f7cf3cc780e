/*
 * Boarding-wait state for station carpool orders, where starting the trip charges the selected
 * order and reassigns the unselected one in a single request. A successful response updates or
 * removes cached orders by their returned statuses, stores the route list, starts the order and
 * advances through processNext. Error replies go to OrderManager.showOrderStatusError, to a retry
 * with the server message, or to a charge error.
 */
package com.didichuxing.driver.orderflow.ordercontrol.waitstate;

import android.os.Bundle;

import com.didichuxing.driver.orderflow.common.helper.OrderManager;
import com.didichuxing.driver.orderflow.common.helper.RoutePlanUtil;
import com.didichuxing.driver.orderflow.common.net.OrderFlowApi;
import com.didichuxing.driver.orderflow.common.net.model.NOrderBeginChargeResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.common.net.model.NOrdersStatus;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.orderflow.ordercontrol.passengerstate.wait.WaitPassengerState;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.EventTracker;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.util.PassengerEventTracker;

import java.util.List;

/**
 * 功能： 到达车站就还在此状态  等待确认上车
 */
public class StationWaitPassengerState extends WaitPassengerState {


    @Override
    public void onEnter(Bundle data) {
        super.onEnter(data);
        Logger.getInstance().log("StationWaitPassengerState enter");
    }

    @Override
    public void onExit() {
        super.onExit();
        Logger.getInstance().log("StationWaitPassengerState exit");
    }

    @Override
    protected void onStartOff(Bundle data) {
        // Both order ids come from the bundle, so a null bundle aborts before the loading
        // indicator is shown.
        if (data == null) {
            Logger.getInstance().log("StationWaitPassengerState bundle data == null");
            return;
        }
        showLoading();

        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order != null) {
            // Missing ids default to empty strings and are sent as such.
            String selectOrderId = data.getString("select_order_id", "");
            String unselectOrderId = data.getString("un_select_order_id", "");
            OrderFlowApi api = new OrderFlowApi();
            api.beginChargeAndReassign(selectOrderId, unselectOrderId,
                    order.mTravelId, createBeginChargeCallback(order));
        }
    }

    @Override
    protected void handleBeginChargeResponse(Object requestTag, NOrderBeginChargeResponse response, String orderId) {
        if (response != null) {
            // On errno 0 the response is applied to the cache first, so onOrderStart and
            // processNext run after the cached statuses and the route plan have been updated.
            if (response.getErrno() == 0) {
                NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
                if (currentOrder == null) {
                    return;
                }
                PassengerEventTracker.trackPlainEvent("operate_begin_charge");
                handleChargeOrders(response, orderId);
                EventTracker.trackEvent("event_start_charge", currentOrder.mOrderId);
                OrderManager.onOrderStart(OrderCache.getInstance().getCurrentOrder());
                processNext(null, "BaseWaitPassengerState");
            } else if (response.getErrno() == 3009) {
                OrderManager.showOrderStatusError(controller.getActivity(), response, orderId);
            } else if (!StringUtils.isEmpty(response.getErrmsg())) {
                retryBeginCharge(response.getErrmsg());
            }
        } else {
            // A null response shows the charge error with no message.
            showChargeError(null);
        }
        hideLoading();
    }

    @Override
    protected void handleChargeOrders(NOrderBeginChargeResponse response, String orderId) {
        // Unlike the seat variant, this does not call super. It applies the response's order
        // statuses here and stores the route list, tracking an empty list first.
        if (response != null) {
            updateOrdersStatus(response.orders);

            if (!StringUtils.isNotEmpty(response.routeList)) {
                PassengerEventTracker.trackRouteListNull(4);
            }
            RoutePlanUtil.setRoutePlanList(response.routeList);
        }
    }

    private void updateOrdersStatus(List<NOrdersStatus> orders) {
        if (StringUtils.isNotEmpty(orders)) {
            for (int i = 0; i < orders.size(); i++) {
                // A returned status above 5, for example 6, drops the order from the cache.
                // Otherwise the status is written unless isStatusReached reports that it has
                // already been reached.
                if (orders.get(i).status > 5) {
                    OrderCache.getInstance().removeOrder(orders.get(i).oid);
                } else if (!isStatusReached(orders.get(i).oid, orders.get(i).status)) {
                    OrderCache.getInstance().updateStatus(orders.get(i).oid, orders.get(i).status);
                }
            }
        }
    }

}
