/*
 * Contract for a receiver that starts listening for order pushes and reports an order under a
 * given filter type.
 */
package com.didichuxing.driver.broadorder.push.api;

import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.sdk.push.protobuf.DriverOrderFilterType;

public interface PreReceiveOrder {
    boolean startReceiving();

    boolean handleOrder(BroadOrder order, DriverOrderFilterType type);
}
