/*
 * Gson response for arrival, adding a start time, a list of sub-orders and a list of route plans
 * to the order status.
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NOrderArrivedResponse extends NOrderBaseResponse {

    @SerializedName("setuptime")
    public long starttime;

    // 顺路单返回的子单信息列表
    @SerializedName("orders")
    public List<NArrivedOrder>  arrivedOrderList;

    // 顺路单返回的多司机路单信息列表
    @SerializedName("route_list")
    public List<NRoutePlanData> routeList;

}
