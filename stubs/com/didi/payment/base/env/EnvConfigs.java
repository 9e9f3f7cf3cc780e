// Stand-in for the com.didi.payment.base.env SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.env;

public class EnvConfigs {
    public static com.didi.payment.base.env.EnvConfig getConfig(int p0) { return null; }
}
