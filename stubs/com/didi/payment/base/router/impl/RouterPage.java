// Stand-in for the com.didi.payment.base.router.impl SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.router.impl;

public class RouterPage {
    public boolean getUrl() { return false; }
    public void open(android.content.Context p0, java.lang.String p1, java.util.Map<java.lang.String,java.lang.Object> p2, com.didi.payment.base.router.impl.PageResultCallback p3) {}
}
