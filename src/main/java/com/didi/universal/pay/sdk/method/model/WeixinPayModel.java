package com.didi.universal.pay.sdk.method.model;

public class WeixinPayModel implements java.io.Serializable {
    public String appId;
    public String nonceStr;
    public String packageName;
    public String partnerId;
    public String prepayId;
    public String sign;
    public String timestamp;
}
