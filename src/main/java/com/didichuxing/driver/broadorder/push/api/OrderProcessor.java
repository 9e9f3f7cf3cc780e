/*
 * New-order pipeline contract: parse a raw push into an order, decide whether to filter it, and
 * show it when kept.
 */
package com.didichuxing.driver.broadorder.push.api;

import com.didichuxing.driver.broadorder.model.BroadOrder;

public interface OrderProcessor {
    BroadOrder parseOrder(Object msg);// 通过msg生成order

    boolean isFiltered(BroadOrder order);// 所有的order筛选在这里实现

    void showOrder(BroadOrder order);
}
