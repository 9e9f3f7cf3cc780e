/*
 * Final sink for results, each wrapped into a PayResponse by PayMethod2.wrapCallback.
 */
package com.didi.pay.method;

import com.didi.pay.model.PayResponse;

public interface PayResponseCallback {
    void onResponse(PayResponse response);
}
