/*
 * Exposes RayTracker.trackEvent to Hummer JS as a static method, passing the id, tag and parameter
 * map through unchanged, with no service lookup or shared state.
 */
package com.valrelin.bridge.hummer.regist.clazz;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.garmetro.finance.ray.RayTracker;

import java.util.Map;

/**
 * MFE RayTracker for Hummer
 * Forwards calls to RayTracker
 */
@Component
public class MFERayTracker {

    @JsMethod
    public static void trackEvent(String ravenId, String tag, Map<String, Object> params) {
        RayTracker.trackEvent(ravenId, tag, params);
    }
}
