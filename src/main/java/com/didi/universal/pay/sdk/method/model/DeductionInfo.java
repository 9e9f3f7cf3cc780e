package com.didi.universal.pay.sdk.method.model;

public class DeductionInfo {
    public String couponId;
    public String type;
}
