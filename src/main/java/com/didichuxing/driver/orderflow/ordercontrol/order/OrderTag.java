package com.didichuxing.driver.orderflow.ordercontrol.order;

/**
 * Marker interface with no members.
 */
public interface OrderTag {
}
