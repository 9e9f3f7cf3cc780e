/*
 * Plain data holder for one location fix: a validity flag, longitude and latitude, an address and
 * an accuracy value.
 */
package com.didichuxing.driver.orderflow.ordercontrol.data;

public class PositionInfo {
    /**
     * 是否有效
     */
    public boolean valid;
    /**
     * 经度
     */
    public double longitude;
    /**
     * 纬度
     */
    public double latitude;
    /**
     * 地址
     */
    public String address;
    /**
     * 精度
     */
    public float accuracy;
}
