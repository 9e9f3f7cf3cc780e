// Stand-in for the com.didi.payment.base.push SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.push;

public class PushManager {
    public static Object getInstance() { return null; }
}
