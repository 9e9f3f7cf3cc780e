/*
 * Gson model for one sub-order in an arrival response: order id, start time, status, and the
 * passenger lateness switch and times. Both lateness times start at -1 and keep that value when
 * their key is absent, because Gson builds this class through its implicit no-argument
 * constructor.
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NArrivedOrder implements Serializable {

    // 订单oid
    @SerializedName("oid")
    public String oid;
    // 订单开始时间
    @SerializedName("setuptime")
    public long starttime;
    // 订单取消状态,正常取消，补救取消，订单状态同上
    @SerializedName("order_status")
    public int status;

    // 乘客迟到费是否开启 1开启，0不开启
    @SerializedName("passenger_late_fee_switch")
    public int passenger_late_fee_switch;

    //乘客迟到时间 单位：s
    @SerializedName("passenger_late_time")
    public long passenger_late_time = -1;

    //乘客应该到达的时间 单位：s
    @SerializedName("passenger_should_arrive_time")
    public long passenger_should_arrive_time = -1;
}
