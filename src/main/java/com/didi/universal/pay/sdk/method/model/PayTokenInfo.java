/*
 * Gson-mapped holder for a pay token and its display text.
 */
package com.didi.universal.pay.sdk.method.model;

import com.google.gson.annotations.SerializedName;

/**
 * Pay token model
 */
public class PayTokenInfo {

    @SerializedName("text")
    public String text;

    @SerializedName("pay_token")
    public String pay_token;

}
