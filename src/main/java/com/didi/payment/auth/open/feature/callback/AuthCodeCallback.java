package com.didi.payment.auth.open.feature.callback;

public interface AuthCodeCallback {
    void onFailure(Object message);
    void onSuccess(java.lang.String authCode);
}
