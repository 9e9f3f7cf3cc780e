// Stand-in for the com.didi.payment.base.tracker SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.tracker;

public class PayTracker {
    public static Object create() { return null; }
    public static Object getInstance() { return null; }
    public static Object getTracker() { return null; }
}
