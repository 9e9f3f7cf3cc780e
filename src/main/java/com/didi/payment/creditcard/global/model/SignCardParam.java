package com.didi.payment.creditcard.global.model;

public class SignCardParam {
    public boolean needPublicKey() { return false; }
    public String apolloName;
    public boolean bindType;
    public String blackCardApolloName;
    public boolean isSignAfterOrder;
    public boolean isSupportOcr;
    public boolean isSupportOcrVerify;
    public boolean noticeMsg;
    public boolean orderId;
    public boolean productLine;
    public String vendorType;
}
