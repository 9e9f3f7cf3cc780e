package com.didi.payment.paymethod.server.global.response;

public class SignPollingQueryResp {
    public String errMsg;
    public String errNo;
}
