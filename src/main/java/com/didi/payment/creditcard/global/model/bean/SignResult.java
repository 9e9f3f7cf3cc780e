package com.didi.payment.creditcard.global.model.bean;

public class SignResult {
    public String backUrl;
    public String cardIndex;
    public String dialogCancelBtn;
    public String dialogConfirmBtn;
    public String dialogTitle;
    public String errMsg;
    public int errNo;
    public String newSginUrl;
    public int pollingFrequency;
    public int pollingTimes;
    public String signParam;
}
