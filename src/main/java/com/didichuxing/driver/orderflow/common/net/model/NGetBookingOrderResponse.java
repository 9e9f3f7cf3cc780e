/*
 * Gson response listing booking orders from "order_list" as NOrderInfo entries.
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NGetBookingOrderResponse extends NBaseResponse implements Serializable {
    /**
     * Starts as an empty list, so an absent key leaves it empty rather than null.
     */
    @SerializedName("order_list")
    public List<NOrderInfo> orderList = new ArrayList<>();

    private static final long serialVersionUID = 1L;
}
