/*
 * Holds the supported locale tags, currently only zh-HK.
 */
package com.didichuxing.driver.sdk;

public final class LocaleConstants {

    public static final String[] supportedLocales = new String[]{"zh-HK"};

}
