package com.sdk.poibase;

import java.util.HashSet;
import java.util.Set;

/**
 * The businesses whose own map settings (zoom, snapping) the pin screens follow; a business not
 * listed here gets the defaults.
 */
public class BusinessConfig {
    private static final BusinessConfig INSTANCE = new BusinessConfig();
    private final Set<String> supported = new HashSet<>();

    public static BusinessConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void addSupported(String businessType) {
        supported.add(businessType);
    }

    public synchronized boolean isSupported(String businessType) {
        return supported.contains(businessType);
    }
}
