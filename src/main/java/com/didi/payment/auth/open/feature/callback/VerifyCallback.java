package com.didi.payment.auth.open.feature.callback;

public interface VerifyCallback {
    void onSuccess(int channelId, java.lang.String authCode);
    void onFailure(int channelId, int errnum);
}
