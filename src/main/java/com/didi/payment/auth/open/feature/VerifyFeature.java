package com.didi.payment.auth.open.feature;

public interface VerifyFeature {
    void showVerify(android.app.Activity activity, com.didi.payment.auth.open.feature.param.VerifyParam param, com.didi.payment.auth.open.feature.callback.VerifyCallback callback);
    void startVerify(android.app.Activity activity, java.lang.String productId, int channelID, com.didi.payment.auth.open.feature.callback.AuthCodeCallback callback);
}
