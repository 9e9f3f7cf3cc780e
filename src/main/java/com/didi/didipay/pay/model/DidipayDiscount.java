/*
 * One coupon or discount, mapped by Gson from server JSON and also built from each element of
 * DidipayCardInfo.discounts_list; its flags are "1"/"0" String codes.
 */
package com.didi.didipay.pay.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DidipayDiscount implements Serializable {
    @SerializedName("unique_id")
    public String unique_id;
    @SerializedName("detail_type")
    public String detail_type;
    @SerializedName("title")
    public String title;
    @SerializedName("info")
    public String info;
    @SerializedName("desc")
    public String desc;
    @SerializedName("available_category")
    public String available_category;
    @SerializedName("identical_rights_info")
    public String identical_rights_info;
    @SerializedName("display_type")
    public String display_type;
    @SerializedName("selected")
    public String selected;
    @SerializedName("icon")
    public String icon;
    @SerializedName("couponNo")
    public String couponNo;
    @SerializedName("expired_time")
    public String expired_time;


    public boolean isSelected() {
        return "1".equals(selected);
    }

    public boolean isDisplay() {
        return "1".equals(display_type);
    }

    public boolean isInVisible() {
        return "0".equals(display_type);
    }

    /**
     * Usable only with a non-empty unique_id and when it is both shown and selected; for example,
     * selected "1" and display_type "1" with a null unique_id gives false.
     */
    public boolean isAvaiable() {
        return !TextUtils.isEmpty(unique_id) && isDisplay() && isSelected();
    }
}
