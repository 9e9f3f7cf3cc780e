// Stand-in for the com.didi.payment.base.utils SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.utils;

public class MapHelper {
    public Object getInt(java.lang.String p0, int p1) { return null; }
    public java.util.Map getMap(java.lang.String p0) { return null; }
    public Object getString(java.lang.String p0, Object p1) { return null; }
    public Object getString(java.lang.String p0, java.lang.String p1) { return null; }
    public Object has(java.lang.String p0) { return null; }
}
