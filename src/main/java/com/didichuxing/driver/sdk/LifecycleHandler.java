/*
 * Forwards application lifecycle events by reflection to an optional listener class, found by name
 * in the DriverApplication package. The singleton is built during class initialization. It creates
 * that class and indexes the LifecycleListener methods by name. dispatchLifecycle looks up a
 * method by name and invokes it with the given arguments. If the class cannot be loaded or
 * created, every dispatch silently does nothing.
 */
package com.didichuxing.driver.sdk;

import android.util.Log;

import com.didichuxing.driver.sdk.log.Logger;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class LifecycleHandler {

    private static final String listenerClassName = DriverApplication.class.getPackage().getName() + ".DriverApplicationLifecycleListener";
    private static final LifecycleHandler INSTANCE = new LifecycleHandler();

    static {
        // Static initializers run in source order, so this library load happens after INSTANCE has
        // been built. A missing library is only logged.
        try {
            System.loadLibrary("driver_security");
        }catch (UnsatisfiedLinkError e){
            Logger.getInstance().error("LifecycleHandler", e.getLocalizedMessage(), e);
        }
    }


    public static final LifecycleHandler getInstance() {
        return INSTANCE;
    }

    private final Object listener;

    private final Map<String, Method> methods;

    private LifecycleHandler() {
        this.listener = createListener();
        this.methods = Collections.unmodifiableMap(loadListenerMethods());
    }

    /**
     * Example: dispatchLifecycle("onTrimMemory", ctx, level) invokes listener.onTrimMemory(ctx,
     * level). The at-least-one-argument check matches the fact that every listener method takes an
     * AppContext first. Exceptions thrown by the listener arrive wrapped by reflection and are
     * logged, not rethrown.
     */
    void dispatchLifecycle(String name, Object... args) {
        if (listener == null) {
            return;
        }

        if ((args == null) || (args.length < 1)) {
            throw new IllegalArgumentException("Too few arguments");
        }
        if (!methods.containsKey(name)) {
            throw new IllegalArgumentException("Lifecycle " + name + " not found");
        }
        try {
            methods.get(name).invoke(listener, args);
        }catch (Exception e) {
            Logger.getInstance().error("LifecycleHandler",
                    e.getLocalizedMessage(),
                    e);
        }
    }

    static Map<String, Method> loadListenerMethods() {
        Map<String, Method> rs = new HashMap<>();
        try {
            Class<?> listenerInterface = Class.forName(LifecycleListener.class.getName(),
                    true,
                    DriverApplication.getInstance().getClassLoader());
            Method[] methods = listenerInterface.getMethods();
            for (Method method : methods) {
                // Keys are plain method names, so an overloaded method would replace an earlier
                // entry. LifecycleListener has no overloads.
                rs.put(method.getName(), method);
            }
        }catch (Exception e) {
            Logger.getInstance().error("LifecycleHandler",
                    e.getLocalizedMessage(),
                    e);
        }

        return rs;
    }

    private static Object createListener() {
        try {
            Class<?> listenerClass = Class.forName(listenerClassName,
                    true,
                    DriverApplication.getInstance().getClassLoader());
            // The class needs an accessible no-argument constructor. Any failure leaves listener
            // null.
            return listenerClass.newInstance();

        } catch (Exception e) {
            Log.e("LifecycleHandler", e.getLocalizedMessage(), e);
        }
        return null;
    }
}
