package com.didi.payment.paymethod.server.global.response;

public class SignPollingQueryResp {
    public int errNo;
    public String errMsg;
    public int status;
}
