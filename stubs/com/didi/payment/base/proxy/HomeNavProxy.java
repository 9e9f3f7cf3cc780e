// Stand-in for the com.didi.payment.base.proxy SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.proxy;

public class HomeNavProxy {
    public static Object getNavigator() { return null; }
}
