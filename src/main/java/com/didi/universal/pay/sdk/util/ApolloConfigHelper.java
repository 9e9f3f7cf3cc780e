/*
 * Reads one string value from a named remote config group, but only when that group exists and is
 * enabled for this client.
 */
package com.didi.universal.pay.sdk.util;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;

public class ApolloConfigHelper {

    /**
     * 根据apollo的configName获取对应key的value
     *
     * @param configName 配置组key
     * @param key 配置项key
     * @param defaultValue 默认配置value
     */
    public static String getConfigValue(String configName, String key, String defaultValue) {
        ApolloConfig apolloConfig = ApolloClient.getConfig(configName);
        if (apolloConfig != null && apolloConfig.isAllowed()) {
            // defaultValue applies only inside an enabled group that lacks key; a missing or
            // disabled group returns null instead.
            return apolloConfig.getParams().getString(key,defaultValue);
        } else {
            return null;
        }
    }
}
