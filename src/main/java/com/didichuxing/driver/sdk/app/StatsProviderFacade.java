/*
 * Singleton that reads the ID-to-count map and the ID list from the StatsProvider component
 * ComponentLoader resolves once. With no provider registered, both getters return null rather than
 * empty collections, so callers must null-check before iterating.
 */
package com.didichuxing.driver.sdk.app;

import java.util.List;
import java.util.Map;

public final class StatsProviderFacade implements StatsProvider {

    private StatsProviderFacade() {
        this.delegate = com.didichuxing.foundation.registry.ComponentLoader.load(StatsProvider.class).get();
    }

    public static final StatsProviderFacade getInstance() {
        return StatsProviderFacade.SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        static final StatsProviderFacade instance = new StatsProviderFacade();
    }

    private final StatsProvider delegate;

    @Override
    public final Map<String, Integer> getCounts() {
        return delegate != null ? delegate.getCounts() : null;
    }

    @Override
    public final List<Integer> getIds() {
        return delegate != null ? delegate.getIds() : null;
    }
}
