package com.didi.sdk.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A named data module, one per name.
 */
public final class DataModule {

    private static final Map<String, DataModule> MODULES = new ConcurrentHashMap<>();

    private final String name;

    private DataModule(String name) {
        this.name = name;
    }

    public static DataModule getInstance(String name) {
        DataModule m = MODULES.get(name);
        if (m == null) {
            m = new DataModule(name);
            MODULES.put(name, m);
        }
        return m;
    }

    public static DataModule of(String name) {
        return getInstance(name);
    }

    public String getName() {
        return name;
    }
}
