/*
 * Gson model of one sub-line under a FeeDetail: a label, a numeric value and an integer
 * fee_show_type kept as sent.
 */
package com.didichuxing.driver.orderflow.tripend.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeeDetailChildren implements Serializable{

    @SerializedName("fee_label")
    public String fee_label;

    @SerializedName("fee_value")
    public double fee_value;

    @SerializedName("fee_show_type")
    public int fee_show_type;
}
