package com.didi.function.base.service;

import com.didichuxing.foundation.registry.ComponentLoader;

/**
 * Finds the registered provider of a service, keeping one the caller already holds.
 */
public final class ServiceLocator {

    private ServiceLocator() {
    }

    /**
     * Returns cached when it is not null, else the first provider registered for the service
     * (null when there is none).
     */
    public static <T> T obtain(Class<T> service, T cached) {
        if (cached != null) {
            return cached;
        }
        return ComponentLoader.load(service).get();
    }
}
