package com.didichuxing.foundation.util;

import java.util.UUID;

/**
 * Unique ids for requests: a random UUID as 32 hex digits.
 */
public final class UUIDUtil {

    private UUIDUtil() {
    }

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
