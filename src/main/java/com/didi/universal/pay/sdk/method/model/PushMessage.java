package com.didi.universal.pay.sdk.method.model;

public class PushMessage implements java.io.Serializable {
    public int code;
    public String data;
    public String msg;
    public String oid;
    public String productId;
}
