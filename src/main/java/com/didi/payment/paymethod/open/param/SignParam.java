package com.didi.payment.paymethod.open.param;

public class SignParam {
    public boolean appId;
    public String bindType;
    public boolean channelId;
    public String cmbParam;
    public String creditCardParam;
    public String creditPayParam;
    public String extra;
    public String globalCreditCardParam;
    public String returnUrl;
    public String signScene;
}
