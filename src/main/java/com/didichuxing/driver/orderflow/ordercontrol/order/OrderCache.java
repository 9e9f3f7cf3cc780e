/*
 * Process-wide cache of orders keyed by order id, plus a separately tracked current order. Server
 * lists enter through updateOrders and putOrder, which drop orders whose start time is more than
 * 60 days past and carry the previous copy's mLocalOrderData over to the new object, so local
 * fields survive refreshes. Queries filter the cached orders by travel id and by the orders' own
 * isServing, isInProgress, isCarPool and isEnded checks. Only the current-order accessors use the
 * lock; the order map relies on ConcurrentHashMap, whose iteration order is unspecified, so "first
 * match" lookups have no fixed order.
 */
package com.didichuxing.driver.orderflow.ordercontrol.order;

import android.text.TextUtils;

import com.didichuxing.driver.orderflow.common.helper.OrderManager;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存订单。订单的缓存时间为60天
 */
public final class OrderCache {
    /**
     * Guards only getCurrentOrder and setCurrentOrder; the map does not use it.
     */
    private final Object lock = new Object();
    private final ConcurrentHashMap<String, NOrderInfo> orders = new ConcurrentHashMap<>();
    private NOrderInfo currentOrder;

    private OrderCache() {
    }

    /**
     * Holder idiom: InstanceHolder is initialized on the first call, and JVM class initialization
     * creates exactly one instance even under concurrent first calls.
     */
    public static OrderCache getInstance() {
        return InstanceHolder.instance;
    }

    public NOrderInfo getCurrentOrder() {
        synchronized (lock) {
            return currentOrder;
        }
    }

    public void setCurrentOrder(NOrderInfo order) {
        synchronized (lock) {
            currentOrder = order;
        }
    }

    /**
     * Each entry goes through putOrder, so the expiry filter and the local-data carry-over apply
     * to every element; null or id-less entries are skipped rather than failing the batch.
     */
    public void updateOrders(ArrayList<NOrderInfo> orderListGot) {
        if (orderListGot == null || orderListGot.isEmpty()) {
            return;
        }

        for (NOrderInfo order : orderListGot) {
            if (isInvalid(order)) {
                continue;
            }
            putOrder(order);
        }
    }

    /**
     * 放入一个新的订单信息入缓存。注意不要修改LocalOrderData相关的信息
     */
    public void putOrder(NOrderInfo order) {
        // isNotExpired also returns false for null or id-less orders, so such orders are ignored
        // silently.
        if (!isNotExpired(order)) {
            return;
        }

        NOrderInfo cached = orders.get(order.mOrderId);
        // 确保本地的数据不会丢失
        if (!isInvalid(cached)) {
            // The incoming object takes the cached copy's mLocalOrderData, so values written by
            // setPlusData or setTravelPlusData are not lost when a server refresh replaces the
            // order.
            order.mLocalOrderData = cached.mLocalOrderData;
        }
        // Swaps currentOrder to the new object for the same id, so getCurrentOrder does not keep
        // returning the stale copy.
        if (currentOrder != null && order.mOrderId.equals(currentOrder.mOrderId)) {
            currentOrder = order;
        }
        orders.put(order.mOrderId, order);
    }

    /**
     * 移除订单
     */
    public void removeOrder(String orderId) {
        if (StringUtils.isEmpty(orderId)) {
            return;
        }
        // The change notification is sent even when no order with that id was cached.
        orders.remove(orderId);
        OrderManager.notifyOrderChanged(orderId);
    }

    public void clearOrders() {
        orders.clear();
    }

    /**
     * Unlike putOrder, no expiry check and no carry-over of mLocalOrderData: an existing entry is
     * replaced as is.
     */
    public void addOrder(NOrderInfo order) {
        if (isInvalid(order)) {
            return;
        }
        orders.put(order.mOrderId, order);
    }

    /**
     * 设置本地订单额外的信息
     */
    public void setPlusData(String orderId, String plusData) {
        NOrderInfo order = getOrder(orderId);
        if (!isInvalid(order)) {
            // Writes into the cached order's mLocalOrderData; an empty or uncached id makes this a
            // no-op.
            order.mLocalOrderData.mPlusData = plusData;
        }
    }

    public void updateStatus(String orderId, int status) {
        NOrderInfo order = getOrder(orderId);
        if (isInvalid(order)) {
            return;
        }
        // Sets the status unconditionally, so it can also lower it; BaseState.advanceStatus checks
        // first.
        order.mStatus = status;
    }

    /**
     * 根据订单ID获取缓存的订单
     */
    public NOrderInfo getOrder(String orderId) {
        // Empty ids return before the lookup, because ConcurrentHashMap.get rejects a null key.
        if (TextUtils.isEmpty(orderId)) {
            return null;
        }
        return orders.get(orderId);
    }

    /**
     * 获得订单本地的额外信息
     */
    public String getPlusData(String orderId) {
        NOrderInfo order = getOrder(orderId);
        if (!isInvalid(order)) {
            return order.mLocalOrderData.mPlusData;
        }
        return null;
    }

    /**
     * 查找缓存中服务中的订单
     *
     * @return 有服务中的订单时返回其ID，否则返回null
     */
    public String findActiveOrderId() {
        // With more than one serving order, which id is returned depends on the map's iteration
        // order.
        for (NOrderInfo order : orders.values()) {
            if (isInvalid(order)) {
                continue;
            }
            if (order.isServing()) {
                return order.mOrderId;
            }
        }
        return null;
    }

    /**
     * 设置对应travelId中订单的额外信息，进行中的
     */
    public void setTravelPlusData(String travelId, String value) {
        if (StringUtils.isEmpty(travelId)) {
            return;
        }

        // Every serving order in the travel receives the value, not just the first one found.
        for (NOrderInfo order : orders.values()) {
            if (isInvalid(order)) {
                continue;
            }
            if (order.isSameTravel(travelId) && order.isServing()) {
                order.mLocalOrderData.mTravelPlusData = value;
            }
        }
    }

    /**
     * 获取对应travelId中订单的额外信息，进行中的
     */
    public String getTravelPlusData(String travelId) {
        if (StringUtils.isEmpty(travelId)) {
            return null;
        }

        // Returns the value from the first serving order found in the travel, or null if there is
        // none.
        for (NOrderInfo order : orders.values()) {
            if (isInvalid(order)) {
                continue;
            }
            if (order.isSameTravel(travelId) && order.isServing()) {
                return order.mLocalOrderData.mTravelPlusData;
            }
        }
        return null;
    }

    /**
     * 获得缓存的进行中的订单
     *
     * @return 可能会返回 null
     */
    public NOrderInfo getActiveOrder() {
        // A serving current order is returned directly; otherwise only a car-pool current order
        // leads to a search of its travel.
        NOrderInfo order = currentOrder;
        if (order != null && order.isServing()) {
            return order;
        }

        // 拼车时查找同一行程中服务中的订单
        if (order != null && order.isCarPool()) {
            // getOrdersByTravel already keeps only in-progress orders; the loop then picks the
            // first of them that is also serving.
            ArrayList<NOrderInfo> orderList = getOrdersByTravel(order.mTravelId);
            for (NOrderInfo activeOrder : orderList) {
                if (activeOrder == null) {
                    continue;
                }
                if (activeOrder.isServing()) {
                    return activeOrder;
                }
            }
        }
        return null;
    }

    /**
     * 判断缓存的订单是否未过期
     */
    private boolean isNotExpired(NOrderInfo order) {
        if (isInvalid(order)) {
            return false;
        }
        // 默认过期时间为60天。过期则不会进行存储
        final long keepAlive = 60L * 60 * 24 * 60;
        return (TimeUtil.nowInSeconds() - order.mStartTime) <= keepAlive;
    }

    /**
     * 订单是否无效
     */
    private boolean isInvalid(NOrderInfo order) {
        return order == null || StringUtils.isEmpty(order.mOrderId);
    }

    public String getTravelId(String orderId) {
        NOrderInfo order = getOrder(orderId);
        return order != null ? order.mTravelId : null;
    }

    /**
     * 获取所有的travelId相同的进行中的订单
     */
    public ArrayList<NOrderInfo> getOrdersByTravel(String travelId) {
        ArrayList<NOrderInfo> infoList = new ArrayList<>();

        // "0" is treated like an empty travel id; the method never returns null, only a possibly
        // empty new list.
        if (StringUtils.isEmpty(travelId) || "0".equals(travelId)) {
            return infoList;
        }

        // Matches on exact mTravelId equality, not isSameTravel as the other travel queries do.
        for (NOrderInfo order : orders.values()) {
            if (order != null && travelId.equals(order.mTravelId)) {
                if (order.isInProgress()) {
                    infoList.add(order);
                }
            }
        }
        return infoList;
    }

    /**
     * 获取同TravelId单的数量
     */
    public int countActiveOrders(String travelId) {
        if (StringUtils.isEmpty(travelId)) {
            return 0;
        }
        int count = 0;
        for (NOrderInfo order : orders.values()) {
            if (order == null) {
                continue;
            }

            // Unlike getOrdersByTravel, a travel id of "0" is not excluded here.
            if (order.isInProgress() && order.isSameTravel(travelId)) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取同一TravelId中服务中的订单Id
     *
     * @return 返回的String格式为"Id,Id,..."，每个Id后都跟一个逗号
     */
    public String getOrderIdsString(String travelId) {
        StringBuilder builder = new StringBuilder();

        if (StringUtils.isEmpty(travelId)) {
            return builder.toString();
        }

        for (NOrderInfo order : orders.values()) {
            if (order == null) {
                continue;
            }

            if (order.isServing() && order.isSameTravel(travelId)) {
                // For serving orders "A" and "B" the result is "A,B," (in either order); no match
                // or an empty travel id gives "".
                builder.append(order.mOrderId);
                builder.append(",");
            }
        }
        return builder.toString();
    }

    public int getStatus(String orderId) {
        if (StringUtils.isEmpty(orderId)) {
            // -1 means the id is empty or no order with it is cached.
            return -1;
        }

        NOrderInfo order = getOrder(orderId);
        return isInvalid(order) ? -1 : order.mStatus;
    }

    /**
     * 移除已结束的拼车订单
     */
    public void removeOrdersOfTravel(String travelId) {
        if (StringUtils.isEmpty(travelId)) {
            return;
        }

        // Ids are collected first and removed afterwards, so each removal (and its change
        // notification through removeOrder) happens outside the scan.
        List<String> idList = new ArrayList<>();
        for (NOrderInfo order : orders.values()) {
            if (isInvalid(order)) {
                continue;
            }
            // 只对拼车订单进行处理
            if (order.isCarPool() && travelId.equals(order.mTravelId)) {
                if (order.isEnded()) {
                    idList.add(order.mOrderId);
                }
            }
        }
        for (String orderId : idList) {
            removeOrder(orderId);
        }
    }

    private static class InstanceHolder {
        private static final OrderCache instance = new OrderCache();
    }
}
