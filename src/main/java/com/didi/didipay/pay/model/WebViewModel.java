package com.didi.didipay.pay.model;

public class WebViewModel {
    public void setClosePageCode(java.lang.String p0) {}
    public void setContext(com.didi.didipay.web.DidipayWebActivity p0) {}
    public void setParamKey(java.lang.String p0) {}
    public void setRequestCode(int p0) {}
    public void setResultCode(int p0) {}
    public void setUrl(java.lang.String p0) {}
}
