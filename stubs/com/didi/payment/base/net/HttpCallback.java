// Stand-in for the com.didi.payment.base.net SDK (not in the tree): the answer of a request (the body as a string).
package com.didi.payment.base.net;

public interface HttpCallback {
    void onSuccess(Object object);

    void onFailure(HttpError httpError);
}
