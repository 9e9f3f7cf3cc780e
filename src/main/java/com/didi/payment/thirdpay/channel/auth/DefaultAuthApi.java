package com.didi.payment.thirdpay.channel.auth;

import com.didi.payment.thirdpay.api.AuthApi;
import com.didi.payment.thirdpay.completion.Completion;

/**
 * No auth needs preparing: the completion runs at once.
 */
public class DefaultAuthApi implements AuthApi {

    @Override
    public void prepare(Completion completion) {
        if (completion != null) {
            completion.onComplete();
        }
    }
}
