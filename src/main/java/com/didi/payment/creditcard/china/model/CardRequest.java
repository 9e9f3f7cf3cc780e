package com.didi.payment.creditcard.china.model;

public class CardRequest {
    public Object build(java.lang.String p0) { return null; }
    public void setBindType(java.lang.String p0) {}
    public void setCardNo(java.lang.String p0) {}
    public void setCardType(java.lang.String p0) {}
    public void setContext(android.content.Context p0) {}
    public void setExpiryDate(java.lang.String p0) {}
    public void setKeyId(java.lang.String p0) {}
    public void setKeyName(java.lang.String p0) {}
    public void setNeedQuery(boolean p0) {}
    public void setProtocolUrl(java.lang.String p0) {}
    public void setPublicKey(java.lang.String p0) {}
    public void setRiskInfo(java.lang.String p0) {}
    public void setSaveCard(boolean p0) {}
    public void setSessionId(java.lang.String p0) {}
    public void setSource(java.lang.String p0) {}
}
