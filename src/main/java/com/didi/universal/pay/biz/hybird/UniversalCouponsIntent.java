package com.didi.universal.pay.biz.hybird;

public class UniversalCouponsIntent extends com.didi.universal.pay.sdk.web.WebActivityIntent {
    public void addFlags(int p0) {}
    public void setWebUrl(java.lang.String p0) {}
}
