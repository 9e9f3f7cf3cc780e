package com.didi.didipay.pay.net.response;

import com.didi.didipay.pay.model.DidipayCouponInfo;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of query_all_discounts: one page of coupons under "data".
 */
public class DidipayCouponInfoResponse extends DidipayBaseResponse {
    @SerializedName(value = "data")
    public DidipayCouponInfo couponInfo;
}
