package com.didi.drouter.store;

import com.didi.drouter.proxy.PrePayRouterProxy;
import com.didi.universal.pay.onecar.view.act.UniversalPrePayActivity;
import com.valrelin.hummer.container.activity.MFEHummerActivity;
import com.valrelin.hummer.container.activity.MFEHummerMaitActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Route table (path -> target class) and service table (interface -> implementations; a class -> its
 * IRouterProxy).
 */
public class RouterStore {
    private static final Map<String, Class<?>> routes = new ConcurrentHashMap<>();
    private static final Map<Class<?>, List<Class<?>>> services = new ConcurrentHashMap<>();
    private static volatile String host;
    private static volatile boolean loaded;

    /**
     * Fills the tables with the app's built-in entries once; async is accepted for the old signature.
     */
    public static synchronized void load(String app, boolean async) {
        host = app;
        if (loaded) {
            return;
        }
        loaded = true;
        // a proxy is registered under the class it is for: the pre-pay proxy creates the pre-pay activity
        registerService(UniversalPrePayActivity.class, PrePayRouterProxy.class);
        // the Hummer page containers, opened by the JS page bridge (MFEHummerPageBridge.openPage)
        register("/activity/mfehummeractivity", MFEHummerActivity.class);
        register("/activity/mfehummermaitactivity", MFEHummerMaitActivity.class);
    }

    public static String getHost() {
        return host;
    }

    public static void register(String path, Class<?> target) {
        routes.put(path, target);
    }

    public static Class<?> getTarget(String path) {
        return path == null ? null : routes.get(path);
    }

    public static void registerService(Class<?> interfaceClazz, Class<?> implClazz) {
        List<Class<?>> list = services.get(interfaceClazz);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            services.put(interfaceClazz, list);
        }
        if (!list.contains(implClazz)) {
            list.add(implClazz);
        }
    }

    public static List<Class<?>> getServices(Class<?> interfaceClazz) {
        List<Class<?>> list = services.get(interfaceClazz);
        return list == null ? new ArrayList<Class<?>>() : new ArrayList<>(list);
    }
}
