package com.didi.universal.pay.sdk.net.model;

public class Error {
    public boolean code;
    public boolean msg;
}
