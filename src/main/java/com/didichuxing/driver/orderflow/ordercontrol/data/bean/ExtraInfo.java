/*
 * Plain holder of order-related flags and identifiers (source type, success and forbidden flags,
 * travel id, order id, a state string); no logic.
 */
package com.didichuxing.driver.orderflow.ordercontrol.data.bean;

public class ExtraInfo {
    public int sourceType;
    public boolean isSuccess;
    public String travelId;
    public String orderId;
    public String dState;
    public boolean isForbidden;
}
