package com.didi.pay.model;

public class WXPayInfo {
    public String appId;
    public String mchId;
    public String miniProgramBusinessType;
    public String nonceStr;
    public String packageValue;
    public String partnerId;
    public String prepayId;
    public String sign;
    public String signType;
    public String timestamp;
}
