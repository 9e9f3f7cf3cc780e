/*
 * Defines the state with code 4. On resume it records an Omega tracking event carrying the current
 * order id; entry and exit only log around the base behavior.
 */
package com.didichuxing.driver.orderflow.ordercontrol.passengerstate;

import android.os.Bundle;

import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.orderflow.ordercontrol.servingcontroller.ServingStateHost;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class SendPassengerState extends BaseState {

    @Override
    public int getStateCode() {
        return 4;
    }

    @Override
    public void onResume(Bundle data) {
        final NOrderInfo order = OrderCache.getInstance().getCurrentOrder();

        Map<String, Object> map = new HashMap<String, Object>();
        // Without a current order the oid is sent as an empty string, and the event is still
        // tracked.
        map.put("oid", order == null ? "" : order.mOrderId);
        OmegaSDK.trackEvent("driver_crash_bottom_click", map);

    }

    @Override
    public void setController(ServingStateHost controller) {
        super.setController(controller);
    }

    @Override
    public void onEnter(Bundle data) {
        Logger.getInstance().debug("SendPassengerState enter");
        super.onEnter(data);
    }

    @Override
    public void onExit() {
        Logger.getInstance().debug("SendPassengerState exit");
        super.onExit();
    }

}
