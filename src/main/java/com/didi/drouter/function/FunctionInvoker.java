package com.didi.drouter.function;

import com.didi.drouter.store.IRouterProxy;
import com.didi.drouter.store.RouterStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the implementations of a function interface in the RouterStore and creates them.
 */
class FunctionInvoker<T> {
    private final Class<T> interfaceClazz;
    private String name;
    private Object param;

    FunctionInvoker(Class<T> interfaceClazz) {
        this.interfaceClazz = interfaceClazz;
    }

    void setName(String pathOrName) {
        name = pathOrName;
    }

    void setParam(Object paramKeyValue) {
        param = paramKeyValue;
    }

    T invoke(Object... args) {
        List<T> all = invokeAll(args);
        return all.isEmpty() ? null : all.get(0);
    }

    List<T> invokeAll(Object... args) {
        List<T> result = new ArrayList<>();
        for (Class<?> clazz : matched()) {
            T instance = create(clazz);
            if (instance != null) {
                result.add(instance);
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    Class<? extends T> getTargetClass() {
        List<Class<?>> list = matched();
        return list.isEmpty() ? null : (Class<? extends T>) list.get(0);
    }

    /**
     * Returns the proxy registered for callClazz (RouterStore keeps it under that class), or null.
     */
    IRouterProxy getProxy(Class<?> callClazz) {
        for (Class<?> clazz : RouterStore.getServices(callClazz)) {
            try {
                return (IRouterProxy) clazz.newInstance();
            } catch (Exception e) {
                // try the next one
            }
        }
        return null;
    }

    private List<Class<?>> matched() {
        List<Class<?>> list = new ArrayList<>();
        for (Class<?> clazz : RouterStore.getServices(interfaceClazz)) {
            if (name == null || name.equals(clazz.getName()) || name.equals(clazz.getSimpleName())) {
                list.add(clazz);
            }
        }
        return list;
    }

    private T create(Class<?> clazz) {
        try {
            return interfaceClazz.cast(clazz.newInstance());
        } catch (Exception e) {
            return null;
        }
    }
}
