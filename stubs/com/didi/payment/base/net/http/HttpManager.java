// Stand-in for the com.didi.payment.base.net.http SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.net.http;

public class HttpManager {
    public static Object getInstance() { return null; }
}
