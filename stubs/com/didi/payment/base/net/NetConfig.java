// Stand-in for the com.didi.payment.base.net SDK (not in the tree): the settings of the cashier's HTTP client.
package com.didi.payment.base.net;

import java.util.Map;

import javax.net.ssl.HostnameVerifier;

public class NetConfig {
    public final HostnameVerifier hostnameVerifier;
    public final Map params;

    private NetConfig(Builder builder) {
        this.hostnameVerifier = builder.hostnameVerifier;
        this.params = builder.params;
    }

    public static class Builder {
        private HostnameVerifier hostnameVerifier;
        private Map params;

        public Builder setHostnameVerifier(HostnameVerifier hostnameVerifier) {
            this.hostnameVerifier = hostnameVerifier;
            return this;
        }

        public Builder setParams(Map params) {
            this.params = params;
            return this;
        }

        public NetConfig build() {
            return new NetConfig(this);
        }
    }
}
