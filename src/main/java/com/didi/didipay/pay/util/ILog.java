package com.didi.didipay.pay.util;

public class ILog {
    public void d(java.lang.String p0, java.lang.String p1) {}
    public void e(java.lang.String p0, java.lang.String p1) {}
    public void i(java.lang.String p0, java.lang.String p1) {}
    public void v(java.lang.String p0, java.lang.String p1) {}
    public void w(java.lang.String p0, java.lang.String p1) {}
}
