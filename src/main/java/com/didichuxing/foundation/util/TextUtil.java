package com.didichuxing.foundation.util;

/**
 * Text helpers.
 */
public final class TextUtil {

    private TextUtil() {
    }

    /** The api name as logged: trimmed, never null. */
    public static String convert(String text) {
        return text == null ? "" : text.trim();
    }
}
