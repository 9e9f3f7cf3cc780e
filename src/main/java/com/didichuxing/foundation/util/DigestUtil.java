package com.didichuxing.foundation.util;

public final class DigestUtil {

    private DigestUtil() {
    }

    /** MD5 hex of the text. */
    public static String digest(String text) {
        return HashUtil.md5(text);
    }
}
