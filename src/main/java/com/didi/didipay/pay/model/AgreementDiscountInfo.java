package com.didi.didipay.pay.model;

public class AgreementDiscountInfo {
    public boolean showDiscount() { return false; }
    public String activity_id;
    public boolean discount_info;
    public boolean display_type;
    public com.didi.didipay.pay.model.AgreementDiscountInfo getAgreementDiscountInfo() { return null; }
    public boolean isNeedSign() { return false; }
    public boolean isSelectedSign() { return false; }
    public String agreement_info_url;
    public String agreement_pay_btn_desc;
    public boolean bindCardInfo;
    public String combine_pay_desc;
    public boolean origin_info;
    public String pay_btn_desc;
    public boolean pay_info;
    public String pay_type_detail;
}
