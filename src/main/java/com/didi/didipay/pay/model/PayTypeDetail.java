/*
 * One entry of the payment breakdown that DidipayResultInfo.getPayTypeDetail parses. It holds a
 * bank card description, the amount, the method type and a discount flag, all as Strings exactly
 * as the server sends them.
 */
package com.didi.didipay.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayTypeDetail implements Serializable {

    @SerializedName("bank_card_des")
    private String bankCardDes;

    @SerializedName("detail_amount")
    private String detailAmount;

    @SerializedName("detail_type")
    private String detailType;

    @SerializedName("is_discount")
    private String isDiscount;

    public String getBankCardDes() {
        return bankCardDes;
    }

    /**
     * The amount stays text; callers must parse it if they need a number.
     */
    public String getDetailAmount() {
        return detailAmount;
    }

    public String getDetailType() {
        return detailType;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    @Override
    public String toString() {
        return "PayTypeDetail{" +
                "bankCardDes='" + bankCardDes + '\'' +
                ", detailAmount='" + detailAmount + '\'' +
                ", detailType='" + detailType + '\'' +
                ", isDiscount='" + isDiscount + '\'' +
                '}';
    }
}
