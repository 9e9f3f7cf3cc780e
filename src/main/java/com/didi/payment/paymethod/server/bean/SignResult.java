package com.didi.payment.paymethod.server.bean;

public class SignResult {
    public String backUrl;
    public String cancelUrl;
    public String downLoadUrl;
    public String errMsg;
    public String errNo;
    public String newSignUrl;
    public boolean signParam;
    public String signUrl;
}
