package com.didi.raven.biz;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Configuration and global attributes of one business id.
 */
public class RavenEventBuilder {

    private final String bid;
    private final Map<String, Object> config = new ConcurrentHashMap<>();
    private final Map<String, Object> attrs = new ConcurrentHashMap<>();

    public RavenEventBuilder(String bid) {
        this.bid = bid;
    }

    public String getBid() {
        return bid;
    }

    public Map<String, Object> getConfig() {
        return config;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public void putConfig(Map<String, ?> values) {
        putAll(config, values);
    }

    public void putAttrs(Map<String, ?> values) {
        putAll(attrs, values);
    }

    private static void putAll(Map<String, Object> to, Map<String, ?> from) {
        if (from != null) {
            for (Map.Entry<String, ?> e : from.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    to.put(e.getKey(), e.getValue());
                }
            }
        }
    }
}
