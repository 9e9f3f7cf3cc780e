/*
 * Static helpers that wrap a title in 《》 and convert maps between String and Object values.
 */
package com.didi.didipay.pay.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DidiPayTransformUtls {

    public static String createProtocol(String infoName) {
        // Each bracket is added only if missing: "协议" becomes "《协议》", while "《协议" gains only the
        // closing one.
        if (!infoName.startsWith("《")) {
            infoName = "《" + infoName;
        }

        if (!infoName.endsWith("》")) {
            infoName = infoName + "》";
        }

        return infoName;
    }

    public static Map<String, String> changeMapStringInString(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        Map<String, String> out = new HashMap<>(map.size());

        Set<String> keys = map.keySet();
        for (String key : keys) {
            // String.valueOf turns a null value into the text "null" rather than dropping the key.
            out.put(key, String.valueOf(map.get(key)));
        }

        return out;
    }

    public static Map<String, Object> changeMapStringInObject(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        return new HashMap<>(map);
    }
}
