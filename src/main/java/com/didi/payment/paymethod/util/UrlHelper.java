package com.didi.payment.paymethod.util;

public class UrlHelper {
    public static Object appendParams(java.lang.String p0, java.util.Map<java.lang.String,java.lang.String> p1) { return null; }
}
