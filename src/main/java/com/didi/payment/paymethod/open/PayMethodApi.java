package com.didi.payment.paymethod.open;

public class PayMethodApi {
    public static Object getInstance() { return null; }
}
