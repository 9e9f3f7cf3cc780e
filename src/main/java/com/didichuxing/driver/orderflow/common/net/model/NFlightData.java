/*
 * Gson model for a flight's data: number, origin name, arrival time, setup time, delay fields,
 * status codes and display text, plus a message-box entry under msg_data.
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Uses the same JSON keys as NOrderInfo.FlightData, with msg_data added; the "setuptime" key lands
 * in setup_time.
 */
public class NFlightData implements Serializable {

    // 航班号
    @SerializedName("flight_no")
    public String flight_no;

    @SerializedName("starting_name")
    public String starting_name;

    // 航班号数据时间
    @SerializedName("arr_time")
    public String arr_time;

    // 航班号数据设置时间
    @SerializedName("setuptime")
    public long setup_time;

    // 延误天数
    @SerializedName("delay_time")
    public int delay_time;

    // 航班号状态
    @SerializedName("status")
    public int status;

    // 航班信息状态
    @SerializedName("delay_type")
    public String delay_type;

    // 航班号状态
    @SerializedName("show_status")
    public String show_status;

    @SerializedName("data_time_tips")
    public String data_time_tips;

    //航班状态
    @SerializedName("msg_data")
    public MsgBoxData.GetMsgBox msgData;
}
