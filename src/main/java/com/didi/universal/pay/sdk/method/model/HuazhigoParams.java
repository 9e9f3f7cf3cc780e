package com.didi.universal.pay.sdk.method.model;

public class HuazhigoParams {
    public String no_middle_sign_url;
}
