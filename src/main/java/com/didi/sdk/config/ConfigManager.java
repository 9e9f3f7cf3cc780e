/*
 * Lazily created process-wide singleton that holds one replaceable ConfigProvider; the holder
 * class defers creating the instance until getInstance first runs, and getProvider returns null
 * until setProvider is called.
 */
package com.didi.sdk.config;

public class ConfigManager {

    private ConfigProvider provider;

    private ConfigManager(){}

    private static class InstanceHolder {
        private static final ConfigManager instance = new ConfigManager();
    }

    public static final ConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    public ConfigProvider getProvider() {
        return provider;
    }

    public void setProvider(ConfigProvider provider) {
        this.provider = provider;
    }

}
