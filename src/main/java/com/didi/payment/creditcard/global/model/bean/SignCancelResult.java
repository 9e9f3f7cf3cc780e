package com.didi.payment.creditcard.global.model.bean;

public class SignCancelResult {
    public String errMsg;
    public int errNo;
    public String hingMsg;
}
