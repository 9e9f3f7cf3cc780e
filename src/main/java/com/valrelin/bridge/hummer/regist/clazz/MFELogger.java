/*
 * Static entry points that Hummer JS code calls for logging. Each one obtains the EventLogger
 * service through ServiceLocator and forwards the event name and parameter map unchanged to one
 * logger method, while setLogType passes an integer straight to setLogLevel. All state lives in
 * one static field shared by every caller.
 */
package com.valrelin.bridge.hummer.regist.clazz;

import com.didi.function.base.service.ServiceLocator;
import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.valrelin.service.EventLogger;

import java.util.Map;

/**
 * MFE Logger for Hummer
 * Forwards calls to the EventLogger service
 */
@Component
public class MFELogger {

    /**
     * Reassigned on every call from ServiceLocator.obtain, with the current value passed in, so it
     * holds whatever obtain last returned.
     */
    private static EventLogger mLoggerService;

    @JsMethod
    public static void traceEvent(String eventName, Map<String, Object> param) {
        // The lookup runs before each forward, so callers need no separate initialization before
        // the first event.
        mLoggerService = ServiceLocator.obtain(EventLogger.class, mLoggerService);
        mLoggerService.logEvent(eventName, param);
    }

    @JsMethod
    public static void debugEvent(String eventName, Map<String, Object> param) {
        mLoggerService = ServiceLocator.obtain(EventLogger.class, mLoggerService);
        mLoggerService.logError(eventName, param);
    }

    @JsMethod
    public static void infoEvent(String eventName, Map<String, Object> param) {
        mLoggerService = ServiceLocator.obtain(EventLogger.class, mLoggerService);
        mLoggerService.logImpression(eventName, param);
    }

    @JsMethod
    public static void warnEvent(String eventName, Map<String, Object> param) {
        mLoggerService = ServiceLocator.obtain(EventLogger.class, mLoggerService);
        mLoggerService.logClick(eventName, param);
    }

    @JsMethod
    public static void errorEvent(String eventName, Map<String, Object> param) {
        mLoggerService = ServiceLocator.obtain(EventLogger.class, mLoggerService);
        mLoggerService.logExposure(eventName, param);
    }

    @JsMethod
    public static void setLogType(int type) {
        mLoggerService = ServiceLocator.obtain(EventLogger.class, mLoggerService);
        // The integer is forwarded as given, with no range check here.
        mLoggerService.setLogLevel(type);
    }
}
