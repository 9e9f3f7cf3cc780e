package com.didi.didipay.pay.net.response;

import com.didi.didipay.pay.model.DidipayGetPayInfo;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of query_optimal_discount: the cashier data sits under "data".
 */
public class DidipayPayInfoResponse extends DidipayBaseResponse {
    @SerializedName(value = "data")
    public DidipayGetPayInfo payInfo;
}
