// Stand-in for the com.didi.payment.base.env SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.env;

public class EnvConfig {
    public Object getDefaultUrl() { return null; }
    public Object getSecondaryUrl() { return null; }
    public Object getTertiaryUrl() { return null; }
}
