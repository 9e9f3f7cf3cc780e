/*
 * Sends fixed, named analytics events through the Omega SDK from one shared instance. Only the
 * update-failure event carries an attribute: the type passed in.
 */
package com.didi.speechmic.util;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class OmegaEvents {


    public static final OmegaEvents getInstance() {
        return OmegaEvents.InstanceHolder.INSTANCE;
    }


    /**
     * 埋点 语音识别引擎初始化
     */
    public void trackAsrInit() {
        OmegaSDK.trackEvent("event_asr_init");
    }

    public void trackSwInit() {
        OmegaSDK.trackEvent("event_sw_init");
    }

    /**
     * 唤醒词 下载成功
     */
    public void trackWakeUpDownloadSuccess() {
        OmegaSDK.trackEvent("speech_wake_up_res_download_success");
    }

    /**
     * 唤醒词 更新失败
     */
    public void trackWakeUpUpdateFailed(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        OmegaSDK.trackEvent("speech_wake_up_res_update_failed", map);
    }

    /**
     * The holder class defers creating the instance until getInstance first runs, and class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final OmegaEvents INSTANCE = new OmegaEvents();
    }
}
