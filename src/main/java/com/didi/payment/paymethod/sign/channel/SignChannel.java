package com.didi.payment.paymethod.sign.channel;

/**
 * One pay method's sign flow. Channels override the steps they have; the rest do nothing. A
 * channel starts either through startSign or through sign (sign defaults to startSign).
 */
public interface SignChannel {
    default void cancel() {}
    default void querySign(int code, java.lang.String message, com.didi.payment.paymethod.open.callback.SignResultCallback callback) {}
    default void cancelSign(int code, java.lang.String message, com.didi.payment.paymethod.open.callback.SignResultCallback callback) {}
    default void startSign(androidx.fragment.app.Fragment fragment, com.didi.payment.paymethod.open.param.SignParam params, com.didi.payment.paymethod.open.callback.SignCallback callback) {}
    default void onActivityResult(int resultCode) {}
    default void onResume() {}
    default void sign(androidx.fragment.app.Fragment fragment, com.didi.payment.paymethod.open.param.SignParam signParam, com.didi.payment.paymethod.open.callback.SignCallback callback) {
        startSign(fragment, signParam, callback);
    }
    default void onSignCode(int code) {}
    default void release() {}
}
