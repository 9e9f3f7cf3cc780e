package com.valrelin.service.impl;

import com.didichuxing.driver.sdk.storage.AppStorage;
import com.google.gson.Gson;
import com.valrelin.service.KeyValueStore;

import java.util.Map;

/**
 * KeyValueStore of the MFE pages over the app's storage: each value is kept as JSON text in the
 * "mfe_storage" store, so it persists across starts.
 */
public class AppKeyValueStore implements KeyValueStore {

    private static final String STORE = "mfe_storage";

    private final AppStorage storage = AppStorage.open(STORE);

    @Override
    public void save(String key, Map<String, Object> value) {
        storage.putString(key, new Gson().toJson(value));
    }

    @Override
    public boolean contains(String key) {
        return storage.getString(key, null) != null;
    }

    @Override
    public String get(String key) {
        return storage.getString(key, null);
    }

    @Override
    public void remove(String key) {
        storage.remove(key);
    }
}
