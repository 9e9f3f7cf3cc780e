package com.didi.universal.pay.sdk.model;

public class ThirdPayResult {
    public static final int NOT_SUPPORT = 0;
    public static final int PAY_CANCEL = 0;
    public static final int PAY_FAIL = 0;
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_UNKNOW = 0;
}
