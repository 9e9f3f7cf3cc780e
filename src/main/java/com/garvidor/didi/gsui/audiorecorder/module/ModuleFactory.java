/*
 * Maps each module interface to the class that implements it, and builds a fresh instance on
 * request. The map is filled once in the static block. create looks up the class and calls its
 * no-argument constructor by reflection, so every call returns a new object. If reflection fails,
 * the stack trace is printed and null is returned.
 */
package com.garvidor.didi.gsui.audiorecorder.module;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleFactory {

    private static final Map<Class, Class> moduleMap = new ConcurrentHashMap<>();

    static {
        register(ConfigModule.class, ConfigModuleImpl.class);

        register(ControlModule.class, ControlModuleImpl.class);
        // Base and extended interfaces point to the same class, so asking for either type gives an
        // instance of that class, but never the same instance twice.
        register(ControlModule.ControlModuleExt.class, ControlModuleImpl.class);

        register(HighRiskModule.class, HighRiskModuleImpl.class);
        register(HighRiskModule.CountingHighRiskModule.class, HighRiskModuleImpl.class);

        register(PermisCheckModule.class, RecordPermisModule.class);
        register(PermisCheckModule.PermisCheckModuleExtended.class, RecordPermisModule.class);

        register(RecordControl.class, RecordModule.class);

        register(TrackModule.class, RecordTrackModule.class);

        register(RecordUiActions.class, RecordUiModule.class);
        register(RecordUiActions.RecordStateCallback.class, RecordUiModule.class);
    }

    @SuppressWarnings("unchecked")
    private static final <T> void register(Class<T> inf, Class<? extends T> impl) {
        moduleMap.put(inf, impl);
    }

    @SuppressWarnings("unchecked")
    public static final <T> T create(Class<T> inf) {
        try {
            Class<?> cls = moduleMap.get(inf);
            Object obj = cls.newInstance();
            return (T) obj;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
