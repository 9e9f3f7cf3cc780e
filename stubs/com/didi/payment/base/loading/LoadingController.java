// Stand-in for the com.didi.payment.base.loading SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.loading;

public class LoadingController {
    public static Object getInstance() { return null; }
}
