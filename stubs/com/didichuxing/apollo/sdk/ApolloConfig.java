// Stand-in for the Apollo remote-config SDK: one toggle and its experiment parameters.
package com.didichuxing.apollo.sdk;

import java.util.Map;

public class ApolloConfig {

    private final String name;
    private final boolean allow;
    private final ApolloParams params;

    ApolloConfig(String name, boolean allow, Map<String, Object> params) {
        this.name = name;
        this.allow = allow;
        this.params = new ApolloParams(allow, params);
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return allow;
    }

    public boolean isAllow() {
        return allow;
    }

    public boolean isAllowed() {
        return allow;
    }

    public boolean allow() {
        return allow;
    }

    public boolean isAvailable() {
        return allow;
    }

    public ApolloParams getParams() {
        return params;
    }

    public ApolloParams getExperiment() {
        return params;
    }

    public ApolloParams getConfig() {
        return params;
    }

    @Override
    public String toString() {
        return "ApolloConfig{" + name + ", allow=" + allow + ", params=" + params + "}";
    }
}
