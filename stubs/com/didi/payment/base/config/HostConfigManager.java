// Stand-in for the com.didi.payment.base.config SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.config;

public class HostConfigManager {
}
