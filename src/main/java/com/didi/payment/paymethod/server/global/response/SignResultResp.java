package com.didi.payment.paymethod.server.global.response;

public class SignResultResp {
    public String backUrl;
    public String errMsg;
    public int errNo;
    public String newSignUrl;
    public int pollingFrequency;
    public int pollingTimes;
}
