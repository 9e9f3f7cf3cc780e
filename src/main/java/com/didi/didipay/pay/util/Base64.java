package com.didi.didipay.pay.util;

public class Base64 {
    public static byte[] getDecoder() { return null; }
}
