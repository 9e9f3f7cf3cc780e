/*
 * Plain data holder for order display details: level, start and end addresses, distance, estimated
 * minutes, passenger seats, city name and remark.
 */
package com.didichuxing.driver.orderflow.ordercontrol.data.bean;

public class OrderDetail2 {
    public int level;
    public String startAddress;
    public String endAddress;
    /**
     * 距离
     */
    public double distance;
    /**
     * 预估时长
     */
    public int minutes;
    /**
     * 乘客座位数
     */
    public int seats;
    /**
     * 城市
     */
    public String cityName;
    /**
     * 乘客留言
     */
    public String remark;
}
