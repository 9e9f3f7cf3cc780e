/*
 * Source of configuration keys, installed into ConfigManager through setProvider.
 */
package com.didi.sdk.config;

public interface ConfigProvider {
    String[] getKeys();
}
