/*
 * Eager singleton that owns one PreReceiveOrderHandler, created in its constructor.
 * startPreReceive makes the handler register its push listeners, and filterOrder forwards a
 * locally decided filter result to the handler for reporting.
 */
package com.didichuxing.driver.broadorder.push;

import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.broadorder.push.api.PreReceiveOrder;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.push.protobuf.DriverOrderFilterType;

public final class PreReceiveOrderManager {
    private static final PreReceiveOrderManager INSTANCE = new PreReceiveOrderManager();
    private PreReceiveOrder preReceiveOrder;

    private PreReceiveOrderManager() {
        createReceiver();
    }

    public static PreReceiveOrderManager getInstance() {
        return INSTANCE;
    }

    public boolean startPreReceive() {
        preReceiveOrder.startReceiving();
        return true;
    }

    /**
     * Returns false without reporting when type is null; otherwise returns what the handler
     * returns, which for the handler created here is true.
     */
    public boolean filterOrder(BroadOrder order, DriverOrderFilterType type) {
        if (preReceiveOrder == null || type == null) {
            Logger.getInstance().debug("mPreReceiveOrder = null || type == null");
            return false;
        }
        Logger.getInstance().debug("DriverOrderFilterType = " + type.getValue());
        return preReceiveOrder.handleOrder(order, type);
    }

    private void createReceiver() {
        preReceiveOrder = new PreReceiveOrderHandler();
    }
}
