// Stand-in for the com.didi.payment.base.router.impl SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.router.impl;

public interface PayRouter {
    Object route(android.content.Context p0, java.lang.String p1, java.util.Map<java.lang.String,java.lang.Object> p2, com.didi.payment.base.router.impl.RouterCallback p3);
    Object route(android.content.Context p0, java.lang.String p1, java.util.Map<java.lang.String,java.lang.Object> p2, com.didi.payment.base.router.impl.RouteCallback p3);
    void reset();
    java.lang.String getUrl();
}
