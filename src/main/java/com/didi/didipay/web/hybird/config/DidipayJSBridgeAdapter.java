package com.didi.didipay.web.hybird.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the bridge modules and the JavaScript names they are exported under.
 */
public class DidipayJSBridgeAdapter {

    private static final Map<Class<?>, String> sExports = new HashMap<>();

    public static synchronized void export(String name, Class<?> moduleClass) {
        sExports.put(moduleClass, name);
    }

    public static synchronized String getExportName(Class<?> moduleClass) {
        return sExports.get(moduleClass);
    }
}
