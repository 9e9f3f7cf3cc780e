/*
 * Static logging entry points that forward info and debug messages with their format arguments to
 * one logger named dcep.
 */
package com.garmetro.finance.dcep.util;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

public class DcepLog {
    private static Logger logger = LoggerFactory.getLogger("dcep");

    public static void info(String message, Object... args) {
        logger.info(message, args);
    }

    public static void debug(String message, Object... args) {
        logger.debug(message, args);
    }
}
