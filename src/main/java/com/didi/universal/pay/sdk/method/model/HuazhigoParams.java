package com.didi.universal.pay.sdk.method.model;

public class HuazhigoParams implements java.io.Serializable {
    public String no_middle_sign_url;
}
