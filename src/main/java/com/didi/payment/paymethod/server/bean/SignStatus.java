package com.didi.payment.paymethod.server.bean;

public class SignStatus {
    public String errMsg;
    public String errNo;
    public String signInfoArrayList;
}
