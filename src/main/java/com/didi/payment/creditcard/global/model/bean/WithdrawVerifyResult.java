package com.didi.payment.creditcard.global.model.bean;

public class WithdrawVerifyResult {
    public Object getExtraInfo() { return null; }
    public int content;
}
