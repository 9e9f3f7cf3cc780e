package com.didi.payment.paymethod.sign.channel;

public interface SignChannel {
    void cancel();
    void querySign(int code, java.lang.String message, com.didi.payment.paymethod.open.callback.SignResultCallback callback);
    void cancelSign(int code, java.lang.String message, com.didi.payment.paymethod.open.callback.SignResultCallback callback);
    void startSign(androidx.fragment.app.Fragment fragment, com.didi.payment.paymethod.open.param.SignParam params, com.didi.payment.paymethod.open.callback.SignCallback callback);
    void onActivityResult(int resultCode);
    void onResume();
    void sign(androidx.fragment.app.Fragment fragment, com.didi.payment.paymethod.open.param.SignParam signParam, com.didi.payment.paymethod.open.callback.SignCallback callback);
    void onSignCode(int code);
    void release();
}
