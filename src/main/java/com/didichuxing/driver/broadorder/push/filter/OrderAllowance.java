/*
 * Single yes-or-no check for whether orders are currently allowed.
 */
package com.didichuxing.driver.broadorder.push.filter;

/**
 * 订单允许状态的接口
 */
public interface OrderAllowance {
    boolean isAllowed();
}
