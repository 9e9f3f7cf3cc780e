/*
 * Gson response for finishing an order, adding the offline-payment message and its speech text, an
 * optional reminder window and an optional intercept page to the order status from
 * NOrderBaseResponse.
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NFinishOrderResponse extends NOrderBaseResponse {

    @SerializedName("offline_pay_msg")
    public String offline_pay_msg;

    @SerializedName("offline_pay_msg_tts")
    public String offline_pay_msg_tts;

    @SerializedName("remind_window")
    public RemindWindowInfo remind_window;

    @SerializedName("intercept_page")
    public NInterceptPageInfo intercept_page;

    public static class RemindWindowInfo implements Serializable{
        @SerializedName("title")
        public String title;

        @SerializedName("text")
        public String text;

        @SerializedName("button_name")
        public String button_name;
    }

}
