// Stand-in for the com.didi.payment.base.config SDK (not in the tree): every environment's cashier hosts are the
// backend the "driver.backend" setting names (the stand-in backend), else the placeholder pay host.
package com.didi.payment.base.config;

public class HostConfigManager {
    public static com.didi.payment.base.config.HostConfig getConfig(int env) {
        String host = System.getProperty("driver.backend", "https://pay.example");
        return new HostConfig(host, host, host);
    }
}
