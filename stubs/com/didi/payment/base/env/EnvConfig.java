// Stand-in for the com.didi.payment.base.env SDK (not in the tree): the cashier base urls of one environment.
package com.didi.payment.base.env;

public class EnvConfig {
    private final String defaultUrl;
    private final String secondaryUrl;
    private final String tertiaryUrl;

    public EnvConfig(String defaultUrl, String secondaryUrl, String tertiaryUrl) {
        this.defaultUrl = defaultUrl;
        this.secondaryUrl = secondaryUrl;
        this.tertiaryUrl = tertiaryUrl;
    }

    public String getDefaultUrl() { return defaultUrl; }
    public String getSecondaryUrl() { return secondaryUrl; }
    public String getTertiaryUrl() { return tertiaryUrl; }
}
