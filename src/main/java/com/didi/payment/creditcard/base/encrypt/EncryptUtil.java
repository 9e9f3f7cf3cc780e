package com.didi.payment.creditcard.base.encrypt;

public class EncryptUtil {
    public static Object encrypt(java.lang.String p0, java.lang.String p1) { return null; }
    public static Object generateKey() { return null; }
}
