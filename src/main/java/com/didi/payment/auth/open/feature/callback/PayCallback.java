package com.didi.payment.auth.open.feature.callback;

public interface PayCallback {
    void onFailure(int channelId, int errno);
    void onSuccess(int channelId, java.lang.String authCode);
}
