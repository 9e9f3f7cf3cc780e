package com.didichuxing.driver.sdk.lang;

import com.didichuxing.driver.sdk.LocaleConstants;

import java.util.Locale;

/**
 * The app's language: the device language when this build supports it, otherwise the first
 * supported locale ("zh-HK").
 */
public final class LanguageManager {

    private static final LanguageManager instance = new LanguageManager();

    private LanguageManager() {
    }

    public static LanguageManager getInstance() {
        return instance;
    }

    /**
     * Locale tag such as "zh-HK".
     */
    public String getLocale() {
        Locale locale = Locale.getDefault();
        String tag = locale.getLanguage() + "-" + locale.getCountry();
        for (String supported : LocaleConstants.supportedLocales) {
            if (supported.equalsIgnoreCase(tag)) {
                return supported;
            }
        }
        return LocaleConstants.supportedLocales[0];
    }

    /**
     * Language sent to web pages and trackers; the same tag as getLocale.
     */
    public String getLanguage() {
        return getLocale();
    }
}
