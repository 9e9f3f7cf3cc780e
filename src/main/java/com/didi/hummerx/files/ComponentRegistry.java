/*
 * Looks up request senders by id and string values by key in two static hash maps; an absent key
 * gives null.
 */
package com.didi.hummerx.files;

import com.didi.ph.foundation.net.RequestSender;

import java.util.HashMap;
import java.util.Map;

public class ComponentRegistry {
    private static Map<String, RequestSender> components = new HashMap<>();
    private static Map<String, String> names = new HashMap<>();

    public static RequestSender getComponent(String id) {
        return components.get(id);
    }

    public static String getValue(String key) {
        return names.get(key);
    }
}
