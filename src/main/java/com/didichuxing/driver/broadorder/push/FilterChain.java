/*
 * Ordered chain of OrderFilter handlers run against incoming orders. Handlers run in the order
 * they were added, and the first whose shouldDiscard returns true decides the outcome.
 * dispatchOrder reports that discard to PreReceiveOrderManager and returns true. matchFilterResult
 * instead returns that filter's report model.
 */
package com.didichuxing.driver.broadorder.push;

import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.broadorder.model.FilterOrder;
import com.didichuxing.driver.broadorder.push.api.OrderFilter;
import com.didichuxing.driver.broadorder.push.filter.FilterReportModel;
import com.didichuxing.driver.sdk.log.Logger;

import java.util.ArrayList;

public class FilterChain {

    private ArrayList<OrderFilter> handlers = new ArrayList<>();

    /**
     * Adding is synchronized, and a null filter is refused with false.
     */
    public synchronized boolean addHandler(OrderFilter filter) {
        if (filter == null) {
            return false;
        } else {
            return handlers.add(filter);
        }
    }

    /**
     * 检查单子是否需要过滤
     *
     * @return true：表示需要过滤掉（单子为空时也返回 true），false：表示不过滤
     */
    public boolean dispatchOrder(BroadOrder order) {

        if (order == null) {
            return true;
        }

        Logger.getInstance().e("isFilterOrder OrderId:" + order.mOid);

        // An empty chain filters nothing, although a null order was already treated as filtered
        // above.
        if (handlers.size() <= 0) {
            return false;
        }

        for (OrderFilter filter : handlers) {
            if (filter.shouldDiscard(order)) {
                // For a multi-order push, mOid is temporarily overwritten with each id so every
                // order is reported on its own. Example: mOids [a,b] with mOid x reports a, then
                // b, then restores x.
                if (order.mOids != null && order.mOids.size() > 1) {
                    String oid = order.mOid;
                    for (String item : order.mOids) {
                        order.mOid = item;
                        PreReceiveOrderManager.getInstance().filterOrder(order,
                                filter.getFilterType());
                    }
                    order.mOid = oid;
                } else {
                    PreReceiveOrderManager.getInstance().filterOrder(order,
                            filter.getFilterType());
                }

                // Stops at the first matching filter; later filters are not consulted.
                return true;
            }
        }

        return false;
    }

    public FilterReportModel matchFilterResult(FilterOrder order) {
        // Returns null when the chain is empty or no filter discards the order.
        if (handlers.size() <= 0) {
            return null;
        }

        for (OrderFilter filter : handlers) {
            if (filter.shouldDiscard(order)) {
                return filter.getReportModel();
            }
        }

        return null;
    }
}
