package com.didi.universal.pay.sdk.method.model;

public class ALiPayPreAuthParams {
    public boolean preauth_string;
}
