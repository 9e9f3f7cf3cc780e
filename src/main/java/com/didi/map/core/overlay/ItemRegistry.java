/*
 * Static map from long keys to Marker objects. Registering an existing key replaces its Marker,
 * and getEntries returns the live map itself rather than a copy.
 */
package com.didi.map.core.overlay;

import java.util.HashMap;
import java.util.Map;

public class ItemRegistry {

    private static HashMap<Long, Marker> registry = new HashMap<>();

    public static Map<Long, Marker> getEntries() {
        return registry;
    }

    public static void register(long key, Marker item) {
        registry.put(key, item);
    }

    public static void unregister(long key) {
        registry.remove(key);
    }
}
