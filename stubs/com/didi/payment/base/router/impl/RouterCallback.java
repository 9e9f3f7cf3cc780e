// Stand-in for the com.didi.payment.base.router.impl SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.router.impl;

public interface RouterCallback {
    void onResult(boolean success, java.util.Map<java.lang.String,java.lang.Object> data);
}
