package com.didi.pay.web;

public class WebActivityIntent extends com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy {
    public Object getFlags() { return null; }
    public void setClass(android.content.Context p0, java.lang.Class<com.didi.universal.pay.sdk.web.WebProxyActivity> p1) {}
    public void setFlags(int p0) {}
    public void setWebUrl(java.lang.String p0) {}
    public java.util.HashMap<java.lang.String,JsFunction> getJsFunctions() { return null; }
    public static class JsFunction {
    }

}
