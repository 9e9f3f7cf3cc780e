// Stand-in for the com.didi.payment.base.config SDK (not in the tree): the cashier hosts of one environment.
package com.didi.payment.base.config;

public class HostConfig {
    private final String primaryUrl;
    private final String secondaryUrl;
    private final String tertiaryUrl;

    public HostConfig(String primaryUrl, String secondaryUrl, String tertiaryUrl) {
        this.primaryUrl = primaryUrl;
        this.secondaryUrl = secondaryUrl;
        this.tertiaryUrl = tertiaryUrl;
    }

    public String getPrimaryUrl() { return primaryUrl; }
    public String getSecondaryUrl() { return secondaryUrl; }
    public String getTertiaryUrl() { return tertiaryUrl; }
}
