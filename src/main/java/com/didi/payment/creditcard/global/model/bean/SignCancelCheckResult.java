package com.didi.payment.creditcard.global.model.bean;

public class SignCancelCheckResult {
    public String dialogContent;
    public String dialogFaqTip;
    public String dialogFaqUrl;
    public String encodeOid;
    public int errNo;
    public String outTradeId;
    public String productId;
}
