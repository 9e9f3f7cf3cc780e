package com.didi.security.diface.appeal;

import com.didi.safety.onesdk.OneSdkParam;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the steps of a face appeal (page shown, photo taken, submit) as omega events carrying the
 * session's token and biz code.
 */
public class AppealTracker {

    private final OneSdkParam param;

    public AppealTracker(OneSdkParam param) {
        this.param = param;
    }

    public void trackPageShow() {
        track("df_appeal_photo_page_show", null);
    }

    public void trackTakePhotoClick() {
        track("df_appeal_take_photo_click", null);
    }

    /**
     * result 1 is a usable photo, 0 one that could not be decoded; the cost is end - start in ms.
     */
    public void trackTakePhotoResult(int result, long startTime, long endTime) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("result", result);
        attrs.put("cost", endTime - startTime);
        track("df_appeal_take_photo_result", attrs);
    }

    public void trackSubmitClick() {
        track("df_appeal_submit_click", null);
    }

    private void track(String eventId, Map<String, Object> extra) {
        Map<String, Object> attrs = new HashMap<>();
        if (param != null) {
            attrs.put("token", param.token);
            attrs.put("bizCode", param.bizCode);
        }
        if (extra != null) {
            attrs.putAll(extra);
        }
        OmegaSDK.trackEvent(eventId, attrs);
    }
}
