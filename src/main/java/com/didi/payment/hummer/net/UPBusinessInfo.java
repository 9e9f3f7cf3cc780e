package com.didi.payment.hummer.net;

public class UPBusinessInfo {
    public static Object getChannelIdByAppId(java.lang.String p0) { return null; }
}
