package com.didi.universal.pay.sdk.method.bankPay;

public class BankPayMethod {
    public static java.lang.Class getActivity() { return null; }
}
