package com.didi.universal.pay.sdk.method.proto;

public class UnifiedCashierMessage {
    public static final int DEFAULT_CODE = 0;
    public String code;
    public String data;
    public String msg;
    public String oid;
    public String product_id;
}
