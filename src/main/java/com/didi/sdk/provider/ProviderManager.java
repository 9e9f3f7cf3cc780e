/*
 * Singleton built through a holder class: class initialization creates the one ProviderManager
 * when getInstance first touches InstanceHolder, without a lock, and the instance exposes the
 * stored NameProvider.
 */
package com.didi.sdk.provider;

public class ProviderManager {
    private NameProvider provider;

    private ProviderManager() {
    }

    private static class InstanceHolder {
        private static final ProviderManager instance = new ProviderManager();
    }

    public static final ProviderManager getInstance() {
        return InstanceHolder.instance;
    }

    public NameProvider getProvider() {
        return provider;
    }

}
