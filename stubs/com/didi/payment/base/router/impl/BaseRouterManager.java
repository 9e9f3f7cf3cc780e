// Stand-in for the com.didi.payment.base.router.impl SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.router.impl;

public class BaseRouterManager {
    public com.didi.payment.base.router.impl.PayRouter createWebRouter() { return null; }
    public com.didi.payment.base.router.impl.PayRouter createTravelRouter() { return null; }
}
