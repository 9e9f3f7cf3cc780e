// Stand-in for the com.didi.payment.base.util SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.util;

public class ParamReader {
    public int getInt(java.lang.String p0, int p1) { return 0; }
    public String getString(java.lang.String p0, java.lang.String p1) { return null; }
}
