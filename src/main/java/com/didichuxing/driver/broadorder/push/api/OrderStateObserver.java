/*
 * Callback that receives an order id when the grab manager notifies its observers.
 */
package com.didichuxing.driver.broadorder.push.api;

public interface OrderStateObserver {
    void onMessage(String oid);
}
