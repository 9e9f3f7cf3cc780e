package com.didi.universal.pay.onecar.util;

import java.util.HashSet;
import java.util.Set;

/**
 * The orders (oid) whose error tip has been shown in this process, so that it is shown once.
 */
public class OidStore {

    private static final OidStore INSTANCE = new OidStore();

    private final Set<String> oids = new HashSet<>();

    public static OidStore getInstance() {
        return INSTANCE;
    }

    public synchronized boolean contains(String oid) {
        return oid != null && oids.contains(oid);
    }

    public synchronized void add(String oid) {
        if (oid != null) {
            oids.add(oid);
        }
    }
}
