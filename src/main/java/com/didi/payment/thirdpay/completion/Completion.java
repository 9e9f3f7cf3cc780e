package com.didi.payment.thirdpay.completion;

/**
 * What runs once a third-party step has finished.
 */
public interface Completion {
    void onComplete();
}
