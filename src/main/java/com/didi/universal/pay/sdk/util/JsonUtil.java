package com.didi.universal.pay.sdk.util;

public class JsonUtil {
    public static Object objectFromJson(java.lang.String p0, java.lang.Class<com.didi.universal.pay.sdk.model.UniversalPayParams> p1) { return null; }
    public static com.didi.universal.pay.sdk.method.model.DachejinModel objectFromJson(java.lang.String p0, java.lang.Class<com.didi.universal.pay.sdk.method.model.DachejinModel> p1) { return null; }
}
