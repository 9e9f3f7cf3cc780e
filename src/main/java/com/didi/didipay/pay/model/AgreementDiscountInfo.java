package com.didi.didipay.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Discount of the withhold agreement, parsed from DidipayExtraInfo.agreement_discount_data.
 */
public class AgreementDiscountInfo implements Serializable {
    @SerializedName("activity_id")
    public String activity_id;
    @SerializedName("discount_info")
    public String discount_info;
    @SerializedName("display_type")
    public String display_type;

    public boolean showDiscount() {
        return "1".equals(display_type);
    }
}
