/*
 * Gson root of the trip-end response. TripEndOrderHelper holds it and returns defaults when it or
 * its orderDetail is null, and an empty list when moreInformation is null.
 */
package com.didichuxing.driver.orderflow.tripend.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 行程结束页model，含有结束页所有数据及服务管控详情在内
 */
public class TripEndDetail {

    @SerializedName("order_detail")
    public OrderDetail orderDetail;

    /**
     * 服务管控相关信息
     */
    @SerializedName("service_control_detail")
    public ServiceControlDetail controlDetail;

    /**
     * 多乘客信息
     */
    @SerializedName("order_list")
    public List<PassengerInfo> orders;

    @SerializedName("more_information")
    public List<TripMoreInfo> moreInformation;
}
