/*
 * Sends the driver's arrival at the pickup point for the current cached order and handles the
 * reply. requestArrival shows loading and calls OrderFlowApi.arrival with the travel id, order id,
 * carpool id list and cancel-alert flag. The callback routes the reply to onArrivalFailed or
 * onArrivalSuccess and records a fail or success event for the order and travel. On errno 0 it
 * refreshes carpool orders, cancels the late timer and moves on through processNext; errno 3009
 * shows the order status error, and any other errno toasts the server message.
 */
package com.didichuxing.driver.orderflow.ordercontrol.passengerstate;

import android.os.Bundle;

import com.didichuxing.driver.orderflow.common.helper.OrderManager;
import com.didichuxing.driver.orderflow.common.net.OrderFlowApi;
import com.didichuxing.driver.orderflow.common.net.callback.ArrivedCallback;
import com.didichuxing.driver.orderflow.common.net.model.NOrderArrivedResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.util.PassengerEventTracker;
import com.garvidor.didi.util.ToastUtil2;

import java.util.ArrayList;

/**
 * 到站相关信息
 */
public class ArrivedState extends GetPassengerState {


    @Override
    protected void requestArrival(boolean isCancelAlert) {
        Logger.getInstance().debug("try to send get passenger station");

        // Without a current cached order nothing is sent and no loading is shown.
        final NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order != null) {
            showLoading();

            final OrderFlowApi api = new OrderFlowApi();
            api.arrival(order.mTravelId, order.mOrderId, getCarpoolOrderIds(order), isCancelAlert,
                    new ArrivedCallback<NOrderArrivedResponse>() {
                        @Override
                        public void onError(String cancelTag, NBaseResponse response) {
                            onArrivalFailed(cancelTag, response);

                            PassengerEventTracker.trackOrderTravelEvent("gopick_dArrived_fail"
                                    , order.mOrderId
                                    , order.mTravelId);
                        }

                        @Override
                        public void onSuccess(String cancelTag, NOrderArrivedResponse response) {
                            // The inherited tag field is passed on as the page flag for the
                            // carpool update and the 3009 error dialog.
                            onArrivalSuccess(cancelTag, response, tag);

                            PassengerEventTracker.trackOrderTravelEvent("gopick_darrived_success"
                                    , order.mOrderId
                                    , order.mTravelId);

                        }
                    });
        }
    }

    /**
     * Only an order with mIsCarPool equal to 2 gets a list; any other order gets null. The list
     * joins the ids of the travel's orders whose status is 1, each followed by a comma. For
     * example, orders 11 (status 1), 12 (status 3) and 13 (status 1) give "11,13,", and a carpool
     * with no status-1 order gives the empty string.
     */
    private String getCarpoolOrderIds(NOrderInfo order) {
        String travelId = null;
        if (order.mIsCarPool == 2) {
            ArrayList<NOrderInfo> orders = OrderCache.getInstance().getOrdersByTravel(order.mTravelId);
            StringBuilder orderids = new StringBuilder();
            for (NOrderInfo order1 : orders) {
                if (order1 != null && order1.mStatus == 1) {
                    orderids.append(order1.mOrderId);
                    orderids.append(",");
                    Logger.getInstance().info("getOrderParams Status = " + order1.mStatus + ", oid = " + order1.mOrderId);
                }
            }
            travelId = orderids.toString();
        }
        return travelId;
    }

    /**
     * Adds nothing to the inherited failure handling.
     */
    @Override
    protected void onArrivalFailed(Object cancelTag, NBaseResponse response) {
        super.onArrivalFailed(cancelTag, response);


    }

    @Override
    protected void onArrivalSuccess(Object cancelTag, NOrderArrivedResponse response, String pageFlag) {
        // A null reply is treated as a network error and only toasts the local message.
        if (null == response) {
            ToastUtil2.showInfo(R.string.driver_sdk_local_err_network);
        } else if (0 == response.getErrno()) {
            PassengerEventTracker.trackNamedEvent("operate_do_arrival");

            NOrderInfo myOrder = OrderCache.getInstance().getCurrentOrder();
            if (myOrder == null) {
                hideLoading();
                return;
            }

            updateCarpoolOrders(response, pageFlag);
            cancelLateTimer();

            // Comes last in the success path, after the cache update and the timer cancel.
            processNext((Bundle) null, "GetPassengerState");

        } else if (response.getErrno() == 3009) {

            OrderManager.showOrderStatusError(controller.getActivity(), response, pageFlag);

        } else {
            ToastUtil2.showInfo(response.getErrmsg());
        }

        // Runs after every branch; the early return for a missing current order hides it itself.
        hideLoading();
    }
}
