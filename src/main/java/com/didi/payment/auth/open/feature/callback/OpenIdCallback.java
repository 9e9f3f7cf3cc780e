package com.didi.payment.auth.open.feature.callback;

public interface OpenIdCallback {
    void onSuccess(java.lang.String openId);
    void onFailure(java.lang.String errmsg);
}
