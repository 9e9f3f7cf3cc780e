/*
 * The concrete wait-for-passenger state: entry and exit run the base timer logic and then log, and
 * the start-off hook called on resume starts charging.
 */
package com.didichuxing.driver.orderflow.ordercontrol.passengerstate.wait;

import android.os.Bundle;

import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.util.PassengerEventTracker;

public class NormalWaitPassengerState extends WaitPassengerState {

    @Override
    public void onEnter(Bundle data) {
        super.onEnter(data);
        Logger.getInstance().debug("NormalWaitPassengerState enter");
    }

    @Override
    public void onExit() {
        super.onExit();
        Logger.getInstance().debug("NormalWaitPassengerState exit");
    }

    @Override
    protected void onStartOff(Bundle data) {
        final NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        // The order id is needed only for the tracking event; sendBeginCharge still runs and does
        // its own order check.
        if (order != null) {
            PassengerEventTracker.trackWfpaApupay(order.mOrderId);
        }
        sendBeginCharge();
    }
}
