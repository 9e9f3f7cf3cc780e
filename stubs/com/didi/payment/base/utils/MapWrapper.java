// Stand-in for the com.didi.payment.base.utils SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.utils;

public class MapWrapper {
    public boolean getString(java.lang.String p0, java.lang.String p1) { return false; }
    public Object getString(java.lang.String p0, Object p1) { return null; }
    public boolean has(java.lang.String p0) { return false; }
}
