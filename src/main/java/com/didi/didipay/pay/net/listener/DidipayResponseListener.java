/*
 * Callback contract for typed responses, split into success, failure and error outcomes.
 */
package com.didi.didipay.pay.net.listener;

import com.didi.didipay.pay.net.response.DidipayBaseResponse;

public interface DidipayResponseListener<T extends DidipayBaseResponse> {
    void onSuccess(T response);

    void onFail(T response);

    void onError(T response);
}
