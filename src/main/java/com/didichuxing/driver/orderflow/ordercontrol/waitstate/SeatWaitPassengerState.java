/*
 * Boarding-wait state for seat carpool orders. It starts charging for the current order, and after
 * the base class handles the charge response, it stores the response's route list in RoutePlanUtil
 * for the serving controller's next order choice.
 */
package com.didichuxing.driver.orderflow.ordercontrol.waitstate;

import android.os.Bundle;

import com.didichuxing.driver.orderflow.common.helper.RoutePlanUtil;
import com.didichuxing.driver.orderflow.common.net.model.NOrderBeginChargeResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.orderflow.ordercontrol.passengerstate.wait.WaitPassengerState;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.util.PassengerEventTracker;

/**
 * 拼车座位等待确认上车
 */
public class SeatWaitPassengerState extends WaitPassengerState {

    @Override
    public void onEnter(Bundle data) {
        super.onEnter(data);
        Logger.getInstance().log("SeatWaitPassengerState enter");
    }

    @Override
    public void onExit() {
        super.onExit();
        Logger.getInstance().log("SeatWaitPassengerState exit");
    }

    @Override
    protected void onStartOff(Bundle data) {
        // The bundle is not used; the charge request goes out only when an order is cached.
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order == null) {
            return;
        }

        sendBeginCharge();
    }

    @Override
    protected void handleChargeOrders(NOrderBeginChargeResponse response, String orderId) {
        super.handleChargeOrders(response, orderId);

        if (response != null) {
            // A null or empty route list is tracked before it is stored, so the stored plan can be
            // empty.
            if (!StringUtils.isNotEmpty(response.routeList)) {
                PassengerEventTracker.trackRouteListNull(4);
            }
            RoutePlanUtil.setRoutePlanList(response.routeList);
        }
    }
}
