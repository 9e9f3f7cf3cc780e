package com.didi.payment.paymethod.server.global.response;

public class SignResultResp {
    public String backUrl;
    public String errMsg;
    public String errNo;
    public String newSignUrl;
    public String pollingFrequency;
    public String pollingTimes;
}
