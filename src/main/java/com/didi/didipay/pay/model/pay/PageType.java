package com.didi.didipay.pay.model.pay;

import com.google.gson.annotations.SerializedName;

/**
 * 跳转到容器页面
 */
public enum PageType {

    /**
     * getType returns the numbers given here, not ordinal(). UNKNOW is -1, so every other value is
     * ordinal minus one. Page params from JS (Gson) name the page by the same number.
     */
    @SerializedName("-1") UNKNOW(-1),
    @SerializedName("0") BINDCARD(0),
    @SerializedName("1") SIGNCARD(1),
    @SerializedName("2") VERIFYPWDH5(2),
    @SerializedName("3") VERIFYPWDNATIVE(3),
    @SerializedName("4") MANAGECARD(4),
    @SerializedName("5") QRCODEPAY(5),
    @SerializedName("6") PAYORDERSETTING(6),
    @SerializedName("7") WALLETBALANCE(7),
    @SerializedName("8") FLASHPAYMENT(8),
    @SerializedName("9") PSDCOMPONENT(9),
    @SerializedName("10") QUICKPAY(10);

    private int type;

    private PageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
