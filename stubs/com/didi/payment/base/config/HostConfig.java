// Stand-in for the com.didi.payment.base.config SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.config;

public class HostConfig {
    public boolean getPrimaryUrl() { return false; }
    public boolean getSecondaryUrl() { return false; }
    public boolean getTertiaryUrl() { return false; }
}
