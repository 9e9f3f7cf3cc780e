package com.didi.payment.auth.open.feature.callback;

public interface PayCallback {
    void onFailure(int p0, int p1);
    void onSuccess(int p0, java.lang.String p1);
}
