// Stand-in for the com.didi.payment.base.router.impl SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.router.impl;

public class PageStack {
    public static boolean isAtRoot() { return false; }
    public static java.util.Iterator<com.didi.payment.base.router.impl.RouterPage> pageIterator() { return null; }
    public static Object peek() { return null; }
    public static Object pop(boolean p0) { return null; }
    public static Object push(com.didi.payment.base.router.impl.RouterPage p0) { return null; }
    public static void removeTop() {}
}
