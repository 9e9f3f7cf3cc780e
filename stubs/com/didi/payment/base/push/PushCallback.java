// Stand-in for the com.didi.payment.base.push SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.push;

public interface PushCallback {
    boolean isEnabled();
    void onPush(com.didi.universal.pay.sdk.method.model.PushMessage message);
}
