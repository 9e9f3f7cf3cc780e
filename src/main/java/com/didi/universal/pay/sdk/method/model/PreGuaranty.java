package com.didi.universal.pay.sdk.method.model;

public class PreGuaranty {
    public String pay_channel;
}
