package com.didi.payment.auth.open.feature.callback;

public interface AuthCodeCallback {
    void onFailure(Object p0);
    void onSuccess(java.lang.String p0);
}
