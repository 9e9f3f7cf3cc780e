/*
 * Gson model of one passenger in a batch settlement, read from the trip-end order_list.
 * TripEndOrderHelper.getPassengers returns these, or an empty list before an order detail is
 * loaded.
 */
package com.didichuxing.driver.orderflow.tripend.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 批量结算里的乘客信息
 */
public class PassengerInfo implements Serializable {

    @SerializedName("avatar_url")
    public String avatar;

    @SerializedName("avatar_nick")
    public String nick;

    @SerializedName("from")
    public String from;

    @SerializedName("to")
    public String to;

    @SerializedName("from_addr")
    public String fromAddress;

    @SerializedName("to_addr")
    public String toAddress;

    @SerializedName("oid")
    public String oid;

    /**
     * Star rating from comment_star, kept as a double.
     */
    @SerializedName("comment_star")
    public double score;

    @SerializedName("thank_fee")
    public String thankFee;

    @SerializedName("thank_fee_text")
    public String thankFeeText;

    @SerializedName("is_comment")
    public int isComment;
}
