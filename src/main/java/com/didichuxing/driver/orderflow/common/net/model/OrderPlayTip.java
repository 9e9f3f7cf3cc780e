/*
 * Gson model for one spoken prompt: order id, text to speak and a type code; not Serializable.
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;

public class OrderPlayTip {

    /**订单号*/
    @SerializedName("oid")
    public String oid;
    
    /**播报提示语*/
    @SerializedName("playtxt")
    public String playTxt;
    
    /**主订单类型，100代表主订单,200代表合单只播tts*/
    @SerializedName("type")
    public int type;
}
