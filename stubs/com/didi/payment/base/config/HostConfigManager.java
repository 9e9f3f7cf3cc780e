// Stand-in for the com.didi.payment.base.config SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.config;

public class HostConfigManager {
    public static com.didi.payment.base.config.HostConfig getConfig(int p0) { return null; }
}
