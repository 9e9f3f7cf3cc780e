// Stand-in for the com.didi.payment.base.env SDK (not in the tree): environments 0 (online) and 1 (test) both use
// the backend the "driver.backend" setting names, else the placeholder pay host; other environments are unknown.
package com.didi.payment.base.env;

public class EnvConfigs {
    public static com.didi.payment.base.env.EnvConfig getConfig(int env) {
        if (env != 0 && env != 1) {
            return null;
        }
        String host = System.getProperty("driver.backend", "https://pay.example");
        return new EnvConfig(host, host, host);
    }
}
