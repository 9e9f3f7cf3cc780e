/*
 * Holds the gateway path prefix and builds a client-info JSON string by hand. Example: sdkVersion
 * "1.2" with getOsVersion returning "12" gives {"sdkVersion":"1.2","clientOS":"Android 12"}.
 */
package com.didi.security.diface.util;

import com.didichuxing.security.safecollector.SafeCollector;

public class ApiConfig {
    public static String basePath = "sec/risk-gateway/common";

    public static String buildClientInfo(String sdkVersion) {
        StringBuilder clientInfo = new StringBuilder();
        clientInfo.append("{");
        clientInfo.append("\"sdkVersion\":\"");
        clientInfo.append(sdkVersion);
        clientInfo.append("\",");
        clientInfo.append("\"clientOS\":\"");
        clientInfo.append("Android ").append(SafeCollector.getOsVersion());
        clientInfo.append("\"");
        clientInfo.append("}");
        return clientInfo.toString();
    }
}
