// Stand-in for the maker's network client SDK (com.net.client.core): holds the configuration the app installs.
package com.net.client.core;

import java.util.Collections;
import java.util.Map;

public class NetworkClient {

    private static final NetworkClient instance = new NetworkClient();

    private NetworkConfig config;

    public static NetworkClient getInstance() {
        return instance;
    }

    public synchronized void init(NetworkConfig config) {
        this.config = config;
    }

    public synchronized boolean isInitialized() {
        return config != null;
    }

    /**
     * Parameters the installed adapter adds to each request; empty before init.
     */
    public synchronized Map<String, String> getCommonParams() {
        if (config == null || config.getAdapter() == null) {
            return Collections.emptyMap();
        }
        return config.getAdapter().getCommonParams();
    }
}
