// Stand-in for the com.didi.payment.mpgs SDK (not in the tree): only the members the app calls.
package com.didi.payment.mpgs;

public class Gateway {
    public static class Method {
    }

    public Object a(java.lang.String p0) { return null; }
    public static Object a(android.app.Activity p0, java.lang.String p1, java.lang.String p2, android.content.Intent p3) { return null; }
    public static final String Region = null;
}
