// Stand-in for the com.didi.payment.base.net SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.net;

public interface HttpCallback<T> {
    void onSuccess(java.lang.Object object);
    void onFailure(com.didi.payment.base.net.HttpError httpError);
}
