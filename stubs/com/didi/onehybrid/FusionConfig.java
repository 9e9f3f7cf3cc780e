// Stand-in for the OneHybrid web-container engine: engine settings given at init.
package com.didi.onehybrid;

public final class FusionConfig {

    private final String userId;
    private final int hybridVersion;
    private final BusinessAgent businessAgent;

    private FusionConfig(Builder b) {
        userId = b.userId;
        hybridVersion = b.hybridVersion;
        businessAgent = b.businessAgent;
    }

    public String getUserId() {
        return userId;
    }

    public int getHybridVersion() {
        return hybridVersion;
    }

    public BusinessAgent getBusinessAgent() {
        return businessAgent;
    }

    public static final class Builder {
        private String userId;
        private int hybridVersion;
        private BusinessAgent businessAgent;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setHybridVersion(int hybridVersion) {
            this.hybridVersion = hybridVersion;
            return this;
        }

        public Builder setBusinessAgent(BusinessAgent businessAgent) {
            this.businessAgent = businessAgent;
            return this;
        }

        public FusionConfig build() {
            return new FusionConfig(this);
        }
    }
}
