/*
 * Gson model of an order detail query: the queried order as NOrderInfo and the other trip orders
 * from "travel_list"; missing keys leave them null.
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.util.ArrayList;

public class OrderDetailResponse extends NBaseResponse {

    /**
     * 当前查询的订单
     */
    @SerializedName("order_detail")
    public NOrderInfo mCurOrder;

    /**
     * 拼车订单
     */
    @SerializedName(value = "travel_list")
    public ArrayList<NOrderInfo> mTravelList;
}
