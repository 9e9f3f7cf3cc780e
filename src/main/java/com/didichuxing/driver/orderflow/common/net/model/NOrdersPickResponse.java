/*
 * Gson model of the pick list reply: NOrdersPickItem rows plus the timeout and unfinished station
 * order flags and a departure text. The orders list starts empty, so it is non-null when the key
 * is absent.
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NOrdersPickResponse extends NBaseResponse implements Serializable {
    
    /**
     * Keep this value unchanged so stored instances still deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**未上车，乘客列表信息*/
    @SerializedName("orders")
    public List<NOrdersPickItem> orders = new ArrayList<NOrdersPickItem>();
    
    /**是否超时*/
    @SerializedName("timeout")
    public boolean timeout;

    /*不用接车时的返回*/
    @SerializedName("departure_time_text")
    public String departure_time_text;

    /*是否存在未完成的车站单*/
    @SerializedName("unfinished_station_order")
    public boolean unfinished_station_order;

}
