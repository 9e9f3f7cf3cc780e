package com.didi.payment.creditcard.open;

public class CreditCardOpen {
    public static Object getGlobalInstance() { return null; }
    public static Object getInstance() { return null; }
}
