/*
 * Process-wide store for the order being offered and for the grab key of each order id, created
 * lazily through the holder class. OrderGrabManager reads the current order to decide whether a
 * grab proceeds and then clears it. It then looks up the grab key of the grabbed id and removes
 * it.
 */
package com.didichuxing.driver.broadorder.push.grab;

import android.text.TextUtils;

import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.sdk.util.StringUtils;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class OrderCache {
    private final ConcurrentHashMap<String, String> grabKeyMap = new ConcurrentHashMap<String, String>();// 订单的唯一标示 key：oid
    /**
     * Volatile, so a set on one thread is seen by a grab check on another.
     */
    private volatile BroadOrder currentOrder = null;// 当前订单

    public static final OrderCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private OrderCache() {
    }

    public void putOrderKey(String oid, String orderKey) {
        grabKeyMap.put(oid, orderKey);
    }

    public String getOrderKey(String oid) {
        return grabKeyMap.get(oid);
    }

    /**
     * 删除与该oid对应key相同的所有条目
     */
    public void removeOrderKey(String oid) {
        // An empty oid, or an oid with no key, removes nothing.
        if (!TextUtils.isEmpty(oid) && grabKeyMap != null) {
            String orderKey = grabKeyMap.get(oid);
            if (TextUtils.isEmpty(orderKey)) {
                return;
            }

            // Removal is by value, so ids sharing the key go too; e.g. {a: k1, b: k1, c: k2} with
            // oid a leaves only {c: k2}.
            Iterator<String> iterator = grabKeyMap.values().iterator();
            while (iterator.hasNext()) {
                String item = iterator.next();
                if (StringUtils.isEqual(item, orderKey)) {
                    iterator.remove();
                }
            }
        }
    }

    public void setCurrentOrder(BroadOrder order) {
        currentOrder = order;
    }

    public BroadOrder getCurrentOrder() {
        return currentOrder;
    }

    private static final class InstanceHolder {
        public static final OrderCache INSTANCE = new OrderCache();
    }
}
