/*
 * Reads an integer parameter from an Apollo toggle's experiment, returning defValue when the
 * toggle is absent or not allowed, or when any call throws.
 */
package com.didi.sdk.onealarm.utils;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;

public class ApolloConfigUtils {
	public static int getApolloIntConfig(String configName, String key, int defValue) {
		int value = defValue;
		try {
			ApolloConfig apolloConfig = ApolloClient.getToggle(configName);
			if (apolloConfig != null && apolloConfig.isAllow()) {
				value = apolloConfig.getExperiment().getParam(key, Integer.valueOf(defValue)).intValue();
			}
		} catch (Exception e) {
		}
		return value;
	}
}
