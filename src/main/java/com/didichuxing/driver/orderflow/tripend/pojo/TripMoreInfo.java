/*
 * Gson model of one more_information entry: a titled link whose page_type chooses how it opens.
 */
package com.didichuxing.driver.orderflow.tripend.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * 订单结算接口中more_information字段信息
 */
public class TripMoreInfo {

    @SerializedName("page_type")
    public int page_type;

    @SerializedName("title")
    public String title;

    @SerializedName("url")
    public String url;

    @SerializedName("event_id")
    public String event_id;

    /**
     * Only 0 counts as hybrid and only 1 as native; any other value is neither.
     */
    public boolean isHybridPage(){
        return page_type == 0;
    }

    public boolean isNativePage(){
        return page_type == 1;
    }
}
