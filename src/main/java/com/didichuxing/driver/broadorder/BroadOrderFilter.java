/*
 * Singleton that decides, from the current activity, whether a broadcast order page may appear.
 * isOrderAllowed first uses the activity's own OrderAllowance answer. Failing that, it reads an
 * OrderFiltering annotation whose DISCARD policy forbids the page. isOrderBlocked reports an
 * activity with its footer or swipe-back enabled as blocking.
 */
package com.didichuxing.driver.broadorder;

import com.didichuxing.driver.broadorder.annotation.OrderFiltering;
import com.didichuxing.driver.broadorder.annotation.OrderFilteringPolicy;
import com.didichuxing.driver.broadorder.push.filter.OrderAllowance;
import com.didichuxing.driver.sdk.BaseRawActivity;

public final class BroadOrderFilter {

    private BroadOrderFilter() {
    }

    // 是否丢弃广播页面
    public boolean isOrderAllowed(BaseRawActivity activity) {
        // With no activity to ask, orders are allowed.
        if (activity == null) {
            return true;
        }
        boolean result = true;
        // An activity implementing OrderAllowance decides alone, and its annotation is never read.
        // Only the DISCARD policy turns the result to false; any other policy, or no annotation,
        // keeps true.
        if (activity instanceof OrderAllowance) {
            result = ((OrderAllowance) activity).isAllowed();
        } else {
            Class<?> clazz = activity.getClass();
            if (clazz.isAnnotationPresent(OrderFiltering.class)) {
                OrderFiltering anno = clazz.getAnnotation(OrderFiltering.class);
                if (OrderFilteringPolicy.DISCARD == anno.policy()) {
                    result = false;
                }
            }
        }
        return result;
    }

    // 是否阻止了广播页面
    public boolean isOrderBlocked(BaseRawActivity activity) {
        // With no activity, nothing blocks the page.
        if (activity == null) {
            return false;
        }
        return activity.isFooterEnabled() || activity.isSwipeBackEnabled();
    }

    private static final class InstanceHolder {
        static final BroadOrderFilter instance = new BroadOrderFilter();
    }

    public static final BroadOrderFilter getInstance() {
        return InstanceHolder.instance;
    }

}
