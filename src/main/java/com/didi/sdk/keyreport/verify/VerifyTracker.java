/*
 * Sends three analytics events for a verification dialog through OmegaSDK: one when it is shown,
 * one when an answer is submitted, and one when the network reply arrives. Each method builds a
 * fresh map from the VerificationEventParam plus the current time. Each returns without tracking
 * when the param is null.
 */
package com.didi.sdk.keyreport.verify;

import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.unity.VerificationEventParam;
import com.didi.sdk.keyreport.unity.VerificationEventResult;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class VerifyTracker {
    public static void trackShow(VerificationEventParam verificationEventParam) {
        if(verificationEventParam == null) return;
        HashMap map = new HashMap();
        map.put("route_id",verificationEventParam.route_id);
        map.put("mission_id",verificationEventParam.mid);
        map.put("time", CommonUtil.getCurrentTime());
        map.put("userLocLat", verificationEventParam.userLocLat);
        map.put("userLocLng", verificationEventParam.userLocLng);
        map.put("order_id", verificationEventParam.order_id);
        map.put("type", verificationEventParam.mType);
        map.put("user_id", verificationEventParam.userId);
        track("map_verification_show", map);
    }
    public static void trackBegin(VerificationEventParam verificationEventParam) {
        if(verificationEventParam == null) return;
        HashMap map = new HashMap();
        map.put("phone", verificationEventParam.phone);
        map.put("time", CommonUtil.getCurrentTime());
        map.put("mid", verificationEventParam.mid);
        // result is the code VerifyDialog stored before submitting: a button code, 4, 5 or 6.
        map.put("verifyResult", verificationEventParam.result);
        track("map_verfy_begin", map);
    }

    public static void trackEnd(VerificationEventParam verificationEventParam, VerificationEventResult verificationEventResult, int isSuccess) {
        if(verificationEventParam == null) return;
        HashMap map = new HashMap();
        map.put("phone", verificationEventParam.phone);
        map.put("time", CommonUtil.getCurrentTime());
        // isSuccess is 1 when the submit succeeded and 2 on failure, as VerifyDialog passes it;
        // the reply's messages are added only when a reply object is given, so failures carry
        // neither.
        map.put("result", isSuccess);
        map.put("verifyResult", verificationEventParam.result);
        if(verificationEventResult != null) {
            map.put("missionErrormsg",verificationEventResult.missionErrormsg) ;
            map.put("toastString",verificationEventResult.toastString) ;
        }
        track("map_verify_end_result", map);
    }

    /**
     * The callers' raw maps arrive here unchecked as Map<String, Object>.
     */
    private static void track(String key, Map<String, Object> params) {
        OmegaSDK.trackEvent(key, params);
    }
}
