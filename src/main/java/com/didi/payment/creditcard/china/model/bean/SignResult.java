package com.didi.payment.creditcard.china.model.bean;

public class SignResult {
    public String backUrl;
    public String check3DHtml;
    public String errMsg;
    public int errNo;
    public int pollingFrequency;
    public int pollingTimes;
    public String signParam;
    public String signUrl;
}
