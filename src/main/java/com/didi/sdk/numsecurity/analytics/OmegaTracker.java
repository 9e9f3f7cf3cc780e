/*
 * Wraps event tracking in the Omega SDK, keeping two pieces of shared static state: a biz tag
 * added to event parameters and a passenger flag. Every event id goes through toRoleEventId before
 * it reaches OmegaSDK.trackEvent, so the current role decides whether the _d_ or _p_ form is sent.
 */
package com.didi.sdk.numsecurity.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.numsecurity.api.Model.NumSecurityParams;
import com.didi.sdk.numsecurity.utils.NsConstant;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * omega 事件埋点
 */

public class OmegaTracker {

    private static final String logTag = OmegaTracker.class.getSimpleName();
    /**
     * Copied into each map sent with isCallComeIn true.
     */
    public static String biz = "";
    private static boolean passenger = false;

    public OmegaTracker() {
    }

    public static void init(Context context) {
        OmegaSDK.init(context);
    }

    public static void setBiz(String biz) {
        OmegaTracker.biz = biz;
    }

    /**
     * Only ever sets the flag to true; a null params or any other role leaves the current value as
     * it is, and only setPassenger can clear it.
     */
    public static void updateRole(NumSecurityParams params) {
        if (params != null && params.roleIdentity != null && params.roleIdentity == NsConstant.RoleIdentity.PASSENGER) {
            passenger = true;
        }
    }

    public static void setPassenger(boolean isPassenger) {
        passenger = isPassenger;
    }

    public static boolean isPassenger(){
        return passenger;
    }

    public static void trackEvent(String eventId, String label, Map<String, Object> map) {
        trackEvent(eventId, label, map, true);
    }

    /**
     * The map must be non-null when isCallComeIn is true, because biz is written into the caller's
     * own map object.
     */
    public static void trackEvent(String eventId, String label, Map<String, Object> map, boolean isCallComeIn) {
        if (isCallComeIn) {
            map.put("biz", biz);
        }
        eventId = toRoleEventId(eventId);
        Log.i(logTag, "trackEvent, eventId = " + eventId);
        OmegaSDK.trackEvent(eventId, label, map);
    }


    /**
     * Builds a new one-entry map, so callers need not supply one.
     */
    public static void trackEventWithParam(String eventId, String label, String key, Object val, boolean isCallComeIn) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, val);
        trackEvent(eventId, label, map, isCallComeIn);
    }

    // 按当前角色把事件 id 中的 _d_ / _p_ 互换
    public static String toRoleEventId(String originalEidId) {
        // With passenger true, "tone_d_x_mmodify_mcall_ck" becomes "tone_p_x_mmodify_mcall_ck",
        // and ids holding neither marker pass through unchanged.
        if (!TextUtils.isEmpty(originalEidId)) {
            if (passenger) {
                if (originalEidId.contains("_d_")) {
                    originalEidId = originalEidId.replace("_d_", "_p_");
                }
            } else {
                if (originalEidId.contains("_p_")) {
                    originalEidId = originalEidId.replace("_p_", "_d_");
                }
            }
        }
        return originalEidId;
    }
}
