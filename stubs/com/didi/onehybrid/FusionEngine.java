// Stand-in for the OneHybrid web-container engine: keeps the config and the table of JS modules by export name.
package com.didi.onehybrid;

import android.content.Context;

import com.didi.onehybrid.jsbridge.ExportModuleInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FusionEngine {

    private static final Map<String, ExportModuleInfo> EXPORT_MODULES = new ConcurrentHashMap<>();
    private static volatile Context appContext;
    private static volatile FusionConfig config;

    private FusionEngine() {
    }

    public static void init(Context context, FusionConfig fusionConfig) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        config = fusionConfig;
    }

    public static boolean isInitialized() {
        return config != null;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static FusionConfig getConfig() {
        return config;
    }

    public static void registerModule(String exportName, Class<?> moduleClass) {
        EXPORT_MODULES.put(exportName, new ExportModuleInfo(exportName, moduleClass));
    }

    public static ExportModuleInfo getExportModuleInfo(String exportName) {
        return exportName == null ? null : EXPORT_MODULES.get(exportName);
    }

    /** Every registered module, by export name. */
    public static Map<String, ExportModuleInfo> getExportModules() {
        return EXPORT_MODULES;
    }

    /** True when no agent is set or the agent allows the page. */
    public static boolean isAllowedUrl(Context context, String url) {
        FusionConfig c = config;
        BusinessAgent agent = c == null ? null : c.getBusinessAgent();
        return agent == null || agent.isAllowedUrl(context, url);
    }
}
