/*
 * Process-wide slot for the broadcast OrderModel currently shown. tryStartOrder fills the slot,
 * and the other methods read or clear it. A model counts as live while OrderModel.isExpired is
 * false, meaning it is not finished and less than 90 seconds have passed since it started ticking.
 */
package com.didichuxing.driver.broadorder.orderpage.order;

import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;

public class OrderManager {

    private static OrderManager sInstance;
    private OrderModel orderModel = null;

    public static synchronized OrderManager getInstance() {
        if (sInstance == null) {
            sInstance = new OrderManager();
        }
        return sInstance;
    }

    public synchronized boolean hasActiveOrder() {
        if (orderModel != null && !orderModel.isExpired()) {
            Logger.getInstance().e("OrderComing mModel.getOrder():" + orderModel.getOrder().mOid);
            return true;
        }
        return false;
    }

    /**
     * Returns false for a null order. A live model blocks the new one only when preOrder is
     * non-null: with a live model A, tryStartOrder(B, null) replaces A and returns true, while
     * tryStartOrder(B, A) returns false and keeps A.
     */
    public synchronized boolean tryStartOrder(OrderModel order, OrderModel preOrder) {
        if (order == null) {
            return false;
        }
        Logger.getInstance().info("orderComming >> " +
                (orderModel != null ? orderModel.isExpired() : "0"));
        if (orderModel != null && !orderModel.isExpired() && preOrder != null) {
            Logger.getInstance().e("OrderComing mModel.getOrder():" + orderModel.getOrder().mOid);
            return false;
        }
        orderModel = order;
        return true;
    }

    public OrderModel getOrderModel() {
        return orderModel;
    }

    /**
     * Same test as hasActiveOrder, without the lock and without logging.
     */
    public boolean isOrderActive() {
        // 有这个Model对象, 且时间未到
        return orderModel != null && !orderModel.isExpired();
    }

    /**
     * Empty oid, no model, or a model without an order all give false; otherwise "ABC" matches a
     * current mOid of "abc".
     */
    public boolean isCurrentOrder(String oid) {
        if (StringUtils.isEmpty(oid)) {
            return false;
        }
        if (orderModel == null || orderModel.getOrder() == null) {
            return false;
        }
        return oid.equalsIgnoreCase(orderModel.getOrder().mOid);
    }

    public void clearOrderModel() {
        this.orderModel = null;
    }
}
