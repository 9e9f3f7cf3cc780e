package com.didi.payment.creditcard.china.model.bean;

public class MpgsSessionResp {
    public String apiVersion;
    public String errMsg;
    public int errNo;
    public String merchantId;
    public String sessionId;
}
