/*
 * Gson response for a discount price query, wrapping a single discount_fee as a double under
 * "data".
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.io.Serializable;

public class NOrderGetDiscountPriceResponse extends NBaseResponse implements Serializable {

    @SerializedName("data")
    public OrderDiscountPrice data;

    /**
     * discount_fee is 0.0 when absent.
     */
    public static class OrderDiscountPrice implements Serializable {
        @SerializedName("discount_fee")
        public double  discount_fee;

    }
}
