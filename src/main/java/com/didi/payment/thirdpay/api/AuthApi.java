package com.didi.payment.thirdpay.api;

import com.didi.payment.thirdpay.completion.Completion;

/**
 * Gets the third-party auth ready before a sign page opens; the completion runs when it is.
 */
public interface AuthApi {
    void prepare(Completion completion);
}
