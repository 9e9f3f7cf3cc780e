/*
 * Sends analytics events through the Omega SDK. report and trackEventId are gated by a remote
 * Apollo toggle and log what they send. trackHttpTime and trackResultType send their events
 * without checking that toggle.
 */
package com.didi.speechsynthesizer.omega;

import com.didi.speechsynthesizer.data.TrackableEvent;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class OmegaReporter {


    /**
     * 上报事件
     */
    public static void report(TrackableEvent omegaEvent) {
        // A null event or a disabled toggle returns before anything is sent or logged.
        if (!isShareEnabled() || omegaEvent == null) {
            return;
        }
        // A prebuilt event is sent as is; otherwise the id, label and attributes are sent
        // separately.
        Event event = omegaEvent.getEvent();
        if (event != null) {
            OmegaSDK.trackEvent(event);
        } else {
            OmegaSDK.trackEvent(omegaEvent.getEventId(), omegaEvent.getEventLabel(), omegaEvent.getAttrs());
        }
        SpeechLogger.logD("omega", "------ omegaEvent = " + " " + omegaEvent.toString());

    }

    /**
     * 总开关
     *
     * @return true 表示可以上报
     */
    private static boolean isShareEnabled() {
        ApolloConfig config = ApolloClient.getToggle("Android_tts_omega_share_toggle");
        // A missing toggle counts as disabled, so nothing is reported until the toggle exists and
        // allows it.
        if (config != null) {
            return config.isAllow();
        } else {
            return false;
        }
    }

    public static void trackEventId(String eventId) {
        if (!isShareEnabled()) {
            return;
        }
        OmegaSDK.trackEvent(eventId);
        SpeechLogger.logD("omega", "------ eventId = " + " " + eventId);
    }

    public static void trackHttpTime(String requestId, long time) {
        Map<String, Object> params = new HashMap<>();
        params.put("request_id", requestId);
        params.put("time", time);
        OmegaSDK.trackEvent("wyc_tts_online_http_time_bt", params);
    }

    public static void trackResultType(int resultType) {
        Map<String, Object> params = new HashMap<>();
        params.put("result_type", resultType);
        OmegaSDK.trackEvent("wyc_tts_fusion_sys_result_ck", params);
    }
}
