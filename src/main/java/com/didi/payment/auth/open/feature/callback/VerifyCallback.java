package com.didi.payment.auth.open.feature.callback;

public interface VerifyCallback extends PayCallback {
    void onSuccess(int channelId, java.lang.String authCode);
    void onFailure(int channelId, int errnum);
}
