package com.didi.didipay.pay.model;

public class DidipayGetPayInfo {
    public boolean isNeedPsd() { return false; }
    public boolean balance_info;
    public com.didi.didipay.pay.model.DidipayCardInfo bank_card_list;
    public com.didi.didipay.pay.model.DidipayDiscount discount;
    public com.didi.didipay.pay.model.AgreementDiscountInfo extra_info;
    public com.didi.didipay.pay.model.DidipayOrderInfo order_info;
    public String user_status;
}
