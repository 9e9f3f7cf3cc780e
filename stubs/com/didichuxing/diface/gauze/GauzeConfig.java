// Stand-in for the DiFace face-verification SDK: optional custom host of the mask (gauze) check service.
package com.didichuxing.diface.gauze;

public final class GauzeConfig {

    private static volatile String customHost;

    private GauzeConfig() {
    }

    public static void setCustomHost(String host) {
        customHost = host;
    }

    public static boolean isCustomHost() {
        return customHost != null;
    }

    public static String getCustomHost() {
        return customHost;
    }
}
