/*
 * Sends recorder analytics events. Each event carries the current order id, driver phone and
 * passenger phone, plus flag keys that tell which button was used. baseParams builds a new map for
 * every event, so the extra flags never leak between calls.
 */
package com.garvidor.didi.gsui.audiorecorder.module;

import android.text.TextUtils;

import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.garvidor.didi.gsui.audiorecorder.BaseAudioRecordHelper;

import java.util.HashMap;
import java.util.Map;

public class RecordTrackModule extends BaseAudioRecordHelper implements TrackModule {
    @Override
    public void trackTripRecordClick() {
        // This click event carries only the base parameters, with no flag keys.
        OmegaSDK.trackEvent("gulf_d_f_triprecord_ck", "", baseParams());
    }

    @Override
    public void trackRecordStart() {
        Map<String, Object> m = baseParams();
        m.put("begin_record", 1);
        m.put("go_back", 1);
        OmegaSDK.trackEvent("gulf_d_f_record_ck", "", m);
    }

    /**
     * Sends exactly the same event and parameters as trackRecordStart, so the two cannot be told
     * apart in the data.
     */
    @Override
    public void trackRecordStartAgain() {
        Map<String, Object> m = baseParams();
        m.put("begin_record", 1);
        m.put("go_back", 1);
        OmegaSDK.trackEvent("gulf_d_f_record_ck", "", m);
    }

    @Override
    public void trackRecordFinish() {
        Map<String, Object> m = baseParams();
        m.put("finish_record", 1);
        m.put("go_back", 1);
        OmegaSDK.trackEvent("gulf_d_f_recording_ck", "", m);
    }

    /**
     * Like the pair above, this is identical in payload to trackRecordFinish.
     */
    @Override
    public void trackRecordFinishAgain() {
        Map<String, Object> m = baseParams();
        m.put("finish_record", 1);
        m.put("go_back", 1);
        OmegaSDK.trackEvent("gulf_d_f_recording_ck", "", m);
    }

    @Override
    public void trackViewRules() {
        Map<String, Object> m = baseParams();
        m.put("view_rules", 1);
        m.put("go_back", 1);
        OmegaSDK.trackEvent("gulf_d_f_recorded_ck", "", m);
    }

    /**
     * Shares its event name with trackViewRules; only the flag key, begin_record versus
     * view_rules, separates them.
     */
    @Override
    public void trackRecordedBegin() {
        Map<String, Object> m = baseParams();
        m.put("begin_record", 1);
        m.put("go_back", 1);
        OmegaSDK.trackEvent("gulf_d_f_recorded_ck", "", m);
    }

    private Map<String, Object> baseParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", getOrderId());
        params.put("dri_phone", getDriverPhone());
        params.put("pas_phone", getPassengerPhone());

        return params;
    }

    private String getOrderId() {
        NOrderInfo order = getCurrentOrder();
        // A missing order or empty field becomes an empty string, so every event carries all three
        // keys with a non-null value.
        return order != null && !TextUtils.isEmpty(order.mOrderId) ? order.mOrderId : "";
    }

    private String getDriverPhone() {
        String phone = SessionInfoFacade.getInstance().getDriverPhone();
        return TextUtils.isEmpty(phone) ? "" : phone;
    }

    private String getPassengerPhone() {
        NOrderInfo order = getCurrentOrder();
        return order != null && !TextUtils.isEmpty(order.mPhone) ? order.mPhone : "";
    }
}
