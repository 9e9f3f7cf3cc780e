package com.garmetro.finance.dcep.util;

import com.didi.sdk.logging.j;
import com.didi.sdk.logging.l;

/**
 * Routes messages to the "dcep" logging channel.
 */
public class DcepLog {
    private static j logger = l.a("dcep");

    public static void info(String message, Object... args) {
        logger.b(message, args);
    }

    public static void debug(String message, Object... args) {
        logger.c(message, args);
    }
}
