package com.didi.didipay.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Cashier data of one prepay order: order, cards, balance, coupon and the extra page data.
 */
public class DidipayGetPayInfo implements Serializable {
    @SerializedName("order_info")
    public DidipayOrderInfo order_info;
    @SerializedName("bank_card_list")
    public List<DidipayCardInfo> bank_card_list;
    @SerializedName("balance_info")
    public DidipayChangeInfo balance_info;
    @SerializedName("discount")
    public DidipayDiscount discount;
    @SerializedName("extra_info")
    public DidipayExtraInfo extra_info;
    @SerializedName("user_status")
    public String user_status;   // 2,3: 未设置密码/未实名
    @SerializedName("need_password")
    public String need_password;

    /**
     * The password is asked for unless the server says "0".
     */
    public boolean isNeedPsd() {
        return !"0".equals(need_password);
    }
}
