package com.didichuxing.foundation.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

/**
 * 服务加载器：按 {@link ServiceRegistry} 登记的顺序创建某个服务的全部提供者。
 * Providers are created once, when the loader is made; a provider whose factory fails is skipped.
 */
public final class ComponentLoader<S> implements Iterable<S> {

    private final Class<S> service;

    private final List<S> providers;

    private ComponentLoader(Class<S> service) {
        this.service = service;
        List<S> list = new ArrayList<>();
        for (Class<? extends S> type : ServiceRegistry.getImplementations(service)) {
            try {
                S provider = ServiceRegistry.create(type);
                list.add(provider);
            } catch (Exception e) {
                // A provider that cannot be built is left out, the others still load.
                System.err.println("ComponentLoader: " + type.getName() + " for " + service.getName() + ": " + e);
            }
        }
        this.providers = Collections.unmodifiableList(list);
    }

    /**
     * Loads every provider registered for the service.
     */
    public static <S> ComponentLoader<S> load(Class<S> service) {
        if (service == null) {
            throw new ServiceConfigurationError("service is null");
        }
        return new ComponentLoader<>(service);
    }

    /**
     * The first provider, or null when none is registered.
     */
    public S get() {
        return providers.isEmpty() ? null : providers.get(0);
    }

    public Class<S> getService() {
        return service;
    }

    @Override
    public Iterator<S> iterator() {
        return providers.iterator();
    }
}
