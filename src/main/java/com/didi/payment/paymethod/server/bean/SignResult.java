package com.didi.payment.paymethod.server.bean;

public class SignResult {
    public String backUrl;
    public String cancelUrl;
    public String downLoadUrl;
    public String errMsg;
    public int errNo;
    public String newSignUrl;
    public String signParam;
    public String signUrl;
}
