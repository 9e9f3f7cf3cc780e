/*
 * Static helpers that build a URL query suffix from a map and write debug or error logs, both
 * kinds gated by the printLog flag.
 */
package com.didichuxing.publicservice.old.general;

import android.util.Log;

import java.util.Map;

public class AppUtils {

    public static boolean printLog;

    /**
     * Example: {a=1, b=2} gives "?a=1&b=2", in the map's iteration order, with keys and values
     * appended as their string forms; a null or empty map gives an empty string.
     */
    public static <K, V> String map2UrlString(Map<K, V> map) {
        if (map == null || map.size() == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append("?");
        for (Map.Entry<K, V> entry : map.entrySet()) {
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(entry.getValue());
            builder.append("&");
        }

        // Cuts off the "&" appended after the last entry.
        return builder.substring(0, builder.lastIndexOf("&"));
    }

    public static void log(String msg) {
        if (printLog)
            Log.d("public_service", msg);
    }

    public static void logE(String msg) {
        if (printLog)
            Log.e("public_service", msg);
    }
}
