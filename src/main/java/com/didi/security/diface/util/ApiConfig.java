package com.didi.security.diface.util;

import com.didichuxing.security.safecollector.SafeCollector;

public class ApiConfig {
    public static String basePath = "sec/risk-gateway/common";

    /**
     * Builds the JSON by hand. sdkVersion is inserted unescaped, so it must not contain quotes or
     * backslashes.
     */
    public static String buildClientInfo(String sdkVersion) {
        StringBuilder ci = new StringBuilder();
        ci.append("{");
        ci.append("\"sdkVersion\":\"");
        ci.append(sdkVersion);
        ci.append("\",");
        ci.append("\"clientOS\":\"");
        ci.append("Android ").append(SafeCollector.getOsVersion());
        ci.append("\"");
        ci.append("}");
        return ci.toString();
    }
}
