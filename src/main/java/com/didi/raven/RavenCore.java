package com.didi.raven;

import com.didi.raven.biz.RavenEventBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the per-business builders (config, attributes) and the stored records until they are
 * flushed to the network client.
 */
final class RavenCore {

    private static final RavenCore instance = new RavenCore();

    private final Map<String, RavenEventBuilder> builders = new ConcurrentHashMap<>();

    private final Map<String, List<Map<String, Object>>> stored = new ConcurrentHashMap<>();

    static RavenCore getInstance() {
        return instance;
    }

    RavenEventBuilder getBuilder(String bizId) {
        String key = bizId == null ? "" : bizId;
        RavenEventBuilder b = builders.get(key);
        if (b == null) {
            b = new RavenEventBuilder(key);
            builders.put(key, b);
        }
        return b;
    }

    /** Stores a record under its platform id ("bid"). */
    synchronized void save(Map<String, Object> params) {
        String bid = String.valueOf(params.get("bid"));
        List<Map<String, Object>> list = stored.get(bid);
        if (list == null) {
            list = new ArrayList<>();
            stored.put(bid, list);
        }
        list.add(params);
    }

    /** Takes (and forgets) the stored records of a business id. */
    synchronized List<Map<String, Object>> take(String bizId) {
        List<Map<String, Object>> list = stored.remove(bizId == null ? "" : bizId);
        return list == null ? new ArrayList<Map<String, Object>>() : list;
    }
}
