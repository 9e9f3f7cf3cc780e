/*
 * Gson model of settlement pay parameters: an offline-pay int flag and the display name of the pay
 * method.
 */
package com.didichuxing.driver.orderflow.tripend.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * 结算支付参数
 */
public class PayTypeInfo {

    @SerializedName("is_offline_pay")
    public int is_offline_pay;

    @SerializedName("pay_type_txt")
    //支付方式名称
    public String pay_type_txt;

}
