package com.didi.pay.model;

public class AliPayResult {
    public Object getMemo() { return null; }
    public String getResult() { return null; }
    public String getResultStatus() { return null; }
}
