// Stand-in for the com.didi.payment.base.util SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.util;

public class ParamWrapper {
    public Object getMap() { return null; }
    public boolean getString(java.lang.String p0, java.lang.String p1) { return false; }
}
