package com.didi.payment.creditcard.global.model.bean;

public class SignResult {
    public String backUrl;
    public String cardIndex;
    public String dialogCancelBtn;
    public String dialogConfirmBtn;
    public String dialogTitle;
    public String errMsg;
    public String errNo;
    public boolean newSginUrl;
    public String pollingFrequency;
    public String pollingTimes;
    public String signParam;
}
