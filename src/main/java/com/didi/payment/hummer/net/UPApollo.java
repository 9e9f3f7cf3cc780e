/*
 * Reads one parameter from an Apollo configuration for Hummer scripts, through a static method
 * that returns the caller's default instead of failing.
 */
package com.didi.payment.hummer.net;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.didichuxing.apollo.sdk.ApolloParams;

//Apollo获取配置值模块

/**
 * Apollo获取配置值模块
 */
@Component
public class UPApollo {

    @JsMethod
    public static String getApolloValue(String apolloId, String key, String defaultValue) {
        ApolloConfig apolloConfig = ApolloClient.getConfig(apolloId);
        // Three exits give defaultValue: no config, a config that is not allowed, or no params.
        // The key is looked up only after all three checks pass.
        if (apolloConfig == null || !apolloConfig.isAllowed()) {
            return defaultValue;
        }
        ApolloParams apolloParams = apolloConfig.getParams();
        if (apolloParams == null) {
            return defaultValue;
        }
        return apolloParams.getParam(key, defaultValue);
    }
}
