// Stand-in for the com.didi.payment.base.net.client SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.net.client;

public class NetClient {
    public static Object getInstance() { return null; }
}
