/*
 * Lets Hummer JS report metrics, request timings, errors and tagged events through the
 * EventMonitor service. Every public method goes through getService, which looks the service up
 * lazily and caches it in a static field, then forwards its arguments unchanged to one
 * EventMonitor method. Unlike the other MFE bridges here, the lookup is skipped once the field is
 * non-null.
 */
package com.valrelin.bridge.hummer.regist.clazz;

import com.didi.function.base.service.ServiceLocator;
import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.valrelin.service.EventMonitor;

import java.util.Map;

/**
 * MFE Tracker for Hummer
 * Forwards calls to the EventMonitor service
 */
@Component
public class MFETracker {

    /**
     * Null until the first call reaches getService; after that it is reused by every method.
     */
    private static EventMonitor mTrackerService;

    private static EventMonitor getService() {
        // obtain runs only when the field is empty, so its second argument is always null here. A
        // null result leaves the field null, and the next call tries again.
        if (mTrackerService == null) {
            mTrackerService = ServiceLocator.obtain(EventMonitor.class, mTrackerService);
        }
        return mTrackerService;
    }

    @JsMethod
    public static void trackEvent(String from, String eName, Map<String, Object> param) {
        getService().reportMetric(from, eName, param);
    }

    @JsMethod
    public static void trackRequest(String funcType,
                                    String eName,
                                    String url,
                                    Object param,
                                    Object result,
                                    long startTime,
                                    long endTime,
                                    int code) {
        // startTime and endTime are passed as given, and no duration is computed here.
        getService().reportPerformance(funcType, eName, url, param, result,
                                startTime, endTime, code);
    }

    @JsMethod
    public static void trackError(String eCode,
                                  String eTag,
                                  Exception throwable,
                                  Map<String, Object> param) {
        getService().reportError(eCode, eTag, throwable, param);
    }

    @JsMethod
    public static void trackRaven(String ravenId, String tag, Map<String, Object> params) {
        getService().reportEvent(ravenId, tag, params);
    }
}
