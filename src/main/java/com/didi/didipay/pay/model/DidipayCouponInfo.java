package com.didi.didipay.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the coupon list; is_last_page is "1" on the last page.
 */
public class DidipayCouponInfo implements Serializable {
    @SerializedName("discount_list")
    public List<DidipayDiscount> discount_list;
    @SerializedName("is_last_page")
    public String is_last_page;
}
