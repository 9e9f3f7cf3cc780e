/*
 * Declares a string-keyed store that saves maps but returns values as strings.
 */
package com.valrelin.service;

import java.util.Map;

public interface KeyValueStore {
    void save(String key, Map<String, Object> value);

    boolean contains(String key);

    String get(String key);

    void remove(String key);
}
