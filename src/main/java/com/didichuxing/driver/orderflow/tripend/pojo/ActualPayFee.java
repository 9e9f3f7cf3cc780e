/*
 * Gson model of an order's actual_pay_fee block: title and fee text, plus integer fee and coupon
 * fee values.
 */
package com.didichuxing.driver.orderflow.tripend.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActualPayFee implements Serializable {
    @SerializedName("fee")
    public String fee;

    @SerializedName("title")
    public String title;

    @SerializedName("fee_int")
    public int feeInt;

    @SerializedName("coupon_fee_int")
    public int couponFeeInt;

}
