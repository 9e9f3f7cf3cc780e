/*
 * Static logging methods exposed to scripts as a @Component with @JsMethod entries; each level
 * sends valueName, "||" and the values map as Gson JSON to the matching PayLogger level under tag
 * HummerBase and module UPLogger.
 */
package com.didi.payment.hummer.logger;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.payment.base.log.PayLogger;
import com.google.gson.Gson;

import java.util.Map;

@Component
public class UPLogger {
    private static final String MODULE = "UPLogger";
    private static final Gson gson = new Gson();

    public UPLogger() {
        // Every construction throws, so only the static methods can be used.
        throw new RuntimeException(getClass().getSimpleName() + " should not be instantiated");
    }

    @JsMethod
    public static void traceEvent(String valueName, Map<String, Object> values) {
        // For example, traceEvent("pay", {a: "x"}) logs pay||{"a":"x"}, and a null map serializes
        // as null.
        PayLogger.trace("HummerBase", MODULE, valueName + "||" + gson.toJson(values));
    }

    @JsMethod
    public static void debugEvent(String valueName, Map<String, Object> values) {
        PayLogger.debug("HummerBase", MODULE, valueName + "||" + gson.toJson(values));
    }

    @JsMethod
    public static void infoEvent(String valueName, Map<String, Object> values) {
        PayLogger.info("HummerBase", MODULE, valueName + "||" + gson.toJson(values));
    }

    @JsMethod
    public static void warnEvent(String valueName, Map<String, Object> values) {
        PayLogger.warn("HummerBase", MODULE, valueName + "||" + gson.toJson(values));
    }

    @JsMethod
    public static void errorEvent(String valueName, Map<String, Object> values) {
        PayLogger.error("HummerBase", MODULE, valueName + "||" + gson.toJson(values));
    }

    @JsMethod
    public static void setLogType(int type) {

    }
}
