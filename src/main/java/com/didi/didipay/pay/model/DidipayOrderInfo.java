package com.didi.didipay.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Order shown on the cashier: the goods text (body) and the amount.
 */
public class DidipayOrderInfo implements Serializable {
    @SerializedName("body")
    public String body;
    @SerializedName("total_amount")
    public String total_amount;
}
