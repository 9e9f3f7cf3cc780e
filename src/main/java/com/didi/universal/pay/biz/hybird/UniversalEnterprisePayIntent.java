package com.didi.universal.pay.biz.hybird;

public class UniversalEnterprisePayIntent extends com.didi.universal.pay.sdk.web.WebActivityIntent {
    public void setWebUrl(java.lang.String p0) {}
}
