// Stand-in for the com.didi.payment.base.tracker SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.tracker;

public class ErrorTracker {
    public static Object getInstance() { return null; }
}
