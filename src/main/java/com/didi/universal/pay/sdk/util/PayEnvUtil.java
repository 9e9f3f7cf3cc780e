package com.didi.universal.pay.sdk.util;

/**
 * Build environment of the cashier: debug when the system property "unipay.debug" is "true".
 */
public class PayEnvUtil {

    public static boolean isDebug() {
        return Boolean.parseBoolean(System.getProperty("unipay.debug", "false"));
    }
}
