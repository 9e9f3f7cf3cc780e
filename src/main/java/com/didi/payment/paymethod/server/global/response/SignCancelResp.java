package com.didi.payment.paymethod.server.global.response;

public class SignCancelResp {
    public int errNo;
    public String errMsg;
    public String hintMsg;
}
