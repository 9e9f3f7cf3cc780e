package com.didi.universal.pay.sdk.method.model;

public class WxscoreParams implements java.io.Serializable {
    public String mMackage;
    public String mch_id;
    public String miniprogram_businesstype;
    public String nonce_str;
    public String sign;
    public String sign_type;
    public String timestamp;
    public String appid;
}
