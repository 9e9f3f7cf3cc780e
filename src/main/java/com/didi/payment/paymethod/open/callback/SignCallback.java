package com.didi.payment.paymethod.open.callback;

/**
 * Result of signing a pay method: the code, its message and the payment type or card token.
 */
public interface SignCallback extends SignResultCallback {

    void onResult(int code, String msg, String paymentType);

    void onClose();

    /** The sign page goes away before the result is reported. */
    default void onDismiss() {
    }
}
