package com.didi.payment.creditcard.global.model.bean;

public class SignCancelResult {
    public boolean errMsg;
    public boolean errNo;
    public String hingMsg;
}
