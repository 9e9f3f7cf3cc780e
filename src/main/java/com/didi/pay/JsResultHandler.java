package com.didi.pay;

public interface JsResultHandler {
    void setListener(com.didi.pay.PayResultListener p0);
    void setPayResultListener(com.didi.pay.PayResultListener _payResultListener);
    void dispatchResult(org.json.JSONObject data);
    void onResult(org.json.JSONObject result);
    void setParams(java.lang.Object p0);
}
