/*
 * Extra checkout data from the server. It holds agreement sign-up flags as int codes, button and
 * pay texts, a forgot-password URL, and nested bind-card info. Agreement discount data is kept as
 * JSON text and parsed on demand.
 */
package com.didi.didipay.pay.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DidipayExtraInfo implements Serializable {

    @SerializedName("need_open_agreement")
    public int need_open_agreement;
    @SerializedName("agreement_selected")
    public int agreement_selected;
    @SerializedName("agreement_info_url")
    public String agreement_info_url;
    @SerializedName("agreement_pay_btn_desc")
    public String agreement_pay_btn_desc;
    @Deprecated
    public String bind_card_url;
    @Deprecated
    public String card_disc_desc;
    @SerializedName("pay_info")
    public String pay_info;
    @SerializedName("origin_info")
    public String origin_info;
    @SerializedName("pay_btn_desc")
    public String pay_btn_desc;
    @SerializedName("combine_pay_desc")
    public String combine_pay_desc;
    @SerializedName("pay_type_detail")
    public String pay_type_detail;
    @SerializedName("agreement_discount_data")
    public String agreement_discount_data; // 优惠信息
    @SerializedName("forget_pwd_url")
    public String forget_pwd_url; //忘记密码页面url
    @SerializedName("bind_card_info")
    public DidipayBindCardInfo bindCardInfo;

    /**
     * Only the exact value 1 counts; a missing field stays 0 and reads as false.
     */
    public boolean isNeedSign() {
        return need_open_agreement == 1;
    }
    public boolean isSelectedSign() {
        return (agreement_selected == 1) ;
    }

    /**
     * Parses agreement_discount_data afresh on each call without caching. Null or empty text gives
     * a new default AgreementDiscountInfo instead of null. Malformed text makes Gson throw, and
     * nothing here catches it.
     */
    public AgreementDiscountInfo getAgreementDiscountInfo() {
        if (!TextUtils.isEmpty(agreement_discount_data)) {
            return new Gson().fromJson(agreement_discount_data, AgreementDiscountInfo.class);
        }
        return new AgreementDiscountInfo();
    }
}
