/*
 * Reports filter outcomes for orders and completes a grab. getFilterResult records a tracking
 * event and sends the report; dispatchOrder calls it once per order id. grabOrder consumes the
 * cached current order, reports each id and saves the strive time that GrabIntervalFilter reads.
 * It then opens the order flow with the cached grab key and drops that key. Observers sit in a
 * list whose additions are synchronized.
 */
package com.didichuxing.driver.broadorder.push.grab;

import android.text.TextUtils;

import com.didichuxing.driver.broadorder.BroadOrderDispatcher;
import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.broadorder.push.api.OrderStateObserver;
import com.didichuxing.driver.broadorder.util.BroadOrderConfig;
import com.didichuxing.driver.broadorder.util.BroadOrderUtil;
import com.didichuxing.driver.sdk.push.protobuf.DriverOrderFilterType;
import com.didichuxing.driver.sdk.util.EventTracker;
import com.didichuxing.driver.sdk.util.ReceiveTimeoutController;
import com.garvidor.didi.util.PassengerEventTracker;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// 抢单结果处理与订单过滤上报
public final class OrderGrabManager {
    private List<OrderStateObserver> observers = new ArrayList<OrderStateObserver>();

    public static final OrderGrabManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private OrderGrabManager() {
    }

    public void addObserver(OrderStateObserver observer) {
        if (observer == null) {
            // Null is rejected at once; a duplicate observer is ignored, so each one is notified
            // once per call.
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    /**
     * Calls each observer in registration order on the caller's thread.
     */
    public void notifyObservers(String oid) {
        if (observers.size() == 0) {
            return;
        }
        for (OrderStateObserver observer : observers) {
            observer.onMessage(oid);
        }
    }

    public BigInteger getFilterResult(BroadOrder order, int filterType) {
        // The event name is the fixed prefix followed by the numeric filter type, so each type is
        // tracked as its own event.
        PassengerEventTracker.trackPlainEvent("DriverOrderFilterType" + filterType);
        return BroadOrderUtil.sendFilterOrder(order, filterType);
    }

    public List<String> splitOids(String oids) {
        if (TextUtils.isEmpty(oids))
            return null;

        try {
            // Splits on commas with any surrounding whitespace, e.g. "a , b,c" gives [a, b, c],
            // wrapped in an ArrayList so callers can modify it; empty input gives null.
            return new ArrayList<String>(Arrays.asList(oids.split("\\s*,\\s*")));
        } catch (Exception e) {

        }

        return null;
    }

    // 上报广播新订单，合单时逐个上报oids中的每个oid
    public void dispatchOrder(BroadOrder order) {
        // The original mOid is saved and restored, so the caller's order keeps its id after the
        // per-id reports; empty entries are skipped.
        if (order.mOids != null && order.mOids.size() > 1) {// 逐个上报合单中的每一个，完成后恢复原oid
            String oid = order.mOid;
            for (String item : order.mOids) {
                if (TextUtils.isEmpty(item))
                    continue;
                order.mOid = item;
                getFilterResult(order, DriverOrderFilterType.DriverOrderFilterType_NewOrderBroadcast.getValue());
            }

            order.mOid = oid;
        } else {
            getFilterResult(order, DriverOrderFilterType.DriverOrderFilterType_NewOrderBroadcast.getValue());
        }
    }

    public void grabOrder(BroadOrder order) {
        // 1、取消抢单超时计时
        ReceiveTimeoutController.getInstance().cancelTimeout(16);
        // 2、没有当前订单时不处理
        if (OrderCache.getInstance().getCurrentOrder() == null) {
            return;
        }
        // 3、如果订单不存在，不能进入
        if (order == null) {
            return;
        }
        // 支持合单
        OrderCache.getInstance().setCurrentOrder(null);
        dispatchOrder(order);

        // Saved before the detail flow opens; GrabIntervalFilter discards orders arriving within
        // 5000 ms of this time.
        BroadOrderConfig.getInstance().saveStriveOrderTime();

        onGrabSuccess(order);

        // Tracked with mOid, which dispatchOrder has restored to the order's original id.
        EventTracker.track("event_speed_order", order.mOid);
    }

    private void onGrabSuccess(BroadOrder broadOrder) {
        PassengerEventTracker.trackPlainEvent("receive_speed_order_msg");

        PassengerEventTracker.trackNamedEvent("order_grab_success");

        // 打开订单详情
        BroadOrderDispatcher.getInstance().openNewOrderFlow(broadOrder,
            OrderCache.getInstance().getOrderKey(broadOrder.mOid));

        // Runs only after the flow has its key, because removing first would leave that lookup
        // empty; it also drops every other id sharing the key.
        OrderCache.getInstance().removeOrderKey(broadOrder.mOid);
    }

    private static final class InstanceHolder {
        public static final OrderGrabManager INSTANCE = new OrderGrabManager();
    }
}
