/*
 * Handles an arrival event that the map reports for an order id. It logs each step. It fires the
 * auto-arrive broadcast only when the id matches the cached current order, and that order is not
 * type 1 and belongs to the fast or private product.
 */
package com.garvidor.didi.gsui.orderflow.common.util;

import com.didi.sdk.protobuf.Product;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;

/**
 * 地图自动到达的处理
 */
public final class AutoArrivalHelper {

    private static final String TAG = "GetPassengerState";

    public static void handleAutoArrival(String oid) {
        Logger.getInstance().info(TAG, "onAutoArrival from map");

        if (StringUtils.isEmpty(oid)) {
            Logger.getInstance().info(TAG, "oid is empty");
            return;
        }

        NOrderInfo nOrderInfo = OrderCache.getInstance().getCurrentOrder();
        // A missing cached order, a null id or a different id all end here, so events for other
        // orders are dropped.
        if (nOrderInfo == null || nOrderInfo.mOrderId == null || !nOrderInfo.mOrderId.equals(oid)) {
            Logger.getInstance().info(TAG, "not current order");
            return;
        }

        // Rejects type 1 orders, and any order whose sid is neither ProductFast nor
        // ProductPrivate.
        if (nOrderInfo.mOrderType == 1
                || (nOrderInfo.mSid != Product.ProductFast.getValue()
                && nOrderInfo.mSid != Product.ProductPrivate.getValue())) {
            Logger.getInstance().info(TAG, "not right product id");
            return;
        }

        // No extras are attached, so receivers of "action_auto_arrive" get a bare intent.
        ServingUtil.sendAutoArrive(null);
    }
}
