package com.didi.universal.pay.sdk.method.model;

public class DeductionInfo implements java.io.Serializable {
    public String couponId;
    public int type;
}
