package com.didichuxing.foundation.util;

public final class HashUtils {

    private HashUtils() {
    }

    public static String md5(String text) {
        return HashUtil.md5(text);
    }
}
