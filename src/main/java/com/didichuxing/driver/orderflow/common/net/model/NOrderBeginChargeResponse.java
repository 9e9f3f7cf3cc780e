/*
 * Gson response for starting to charge, adding per-order statuses from "order" and route plans to
 * the base order status.
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NOrderBeginChargeResponse extends NOrderBaseResponse {

    @SerializedName("order")
    public List<NOrdersStatus> orders;
    // 多司机路单信息
    @SerializedName("route_list")
    public List<NRoutePlanData> routeList;
}
