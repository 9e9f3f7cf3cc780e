package com.didi.sdk.onealarm.utils;

import com.didichuxing.apollo.sdk.a_2;
import com.didichuxing.apollo.sdk.l;

public class ApolloConfigUtils {
	/**
	 * Returns defValue when the config is missing, not enabled, or any lookup throws.
	 */
	public static int getApolloIntConfig(String configName, String key, int defValue) {
		int value = defValue;
		try {
			l apolloConfig = a_2.a(configName);
			if (apolloConfig != null && apolloConfig.c()) {
				value = apolloConfig.d().a(key, Integer.valueOf(defValue)).intValue();
			}
		} catch (Exception e) {
		}
		return value;
	}
}
