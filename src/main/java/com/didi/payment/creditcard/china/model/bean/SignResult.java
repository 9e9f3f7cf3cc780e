package com.didi.payment.creditcard.china.model.bean;

public class SignResult {
    public String backUrl;
    public boolean check3DHtml;
    public String errMsg;
    public String errNo;
    public int pollingFrequency;
    public int pollingTimes;
    public String signParam;
    public boolean signUrl;
}
