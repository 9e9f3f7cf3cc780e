/*
 * Reports analytics events to the Omega SDK. Each method fills a fresh HashMap with fixed keys for
 * one event name and sends it, some through the overload that takes an extra empty string. The
 * navigation voice and TTS methods build and send their map on BackgroundExecutor, so those calls
 * return before the event is reported. failEventNames is the only shared state, a fixed lookup
 * from order-step action names to their failure event names.
 */
package com.garvidor.didi.util;

import android.content.Context;
import android.os.Build;

import com.didichuxing.driver.orderflow.common.net.model.NInterceptPageInfo;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.executor.BackgroundExecutor;
import com.didichuxing.driver.sdk.lang.LanguageManager;
import com.didichuxing.driver.sdk.util.NetworkUtil;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 说明： 行为数据统计
 */
public final class PassengerEventTracker {

    /**
     * Double-brace initialization fills an anonymous ConcurrentHashMap subclass once, at class
     * load. The unmodifiable wrapper makes put or remove throw UnsupportedOperationException, and
     * a lookup of an unknown action returns null.
     */
    private static final Map<String, String> failEventNames = Collections.unmodifiableMap(new ConcurrentHashMap<String, String>() {
        {
            put("dArrived", "gopick_dArrived_fail");
            put("dBeginCharge", "gopick_dBeginCharge_fail");
            put("dBeginChargeAndReassign", "gopick_dBeginChargeAndReassign_fail");
            put("dEndCharge", "gopick_dEndCharge_fail");
            put("dFinishOrder", "gopick_dFinishOrder_fail");
        }
    });

    /**
     * Returns the shared read-only map itself, not a copy, so callers can only read it.
     */
    public static Map<String, String> getFailEventNames() {
        return failEventNames;
    }

    public static void trackErrno3009(String orderid, String traveId, String stage) {

        // Key spellings such as travle_id become the event's parameter names exactly as written,
        // so renaming one changes the reported field.
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", orderid);
        map.put("travle_id", traveId);
        map.put("stage", stage);

        OmegaSDK.trackEvent("gopick_errno_3009", map);
    }


    // Omega 数据统计
    public static void trackEvent(String key, Map<String, Object> map) {
        // Sends the caller's map as given, with no extra fields added.
        OmegaSDK.trackEvent(key, map);
    }

    public static void trackOrderComingPullType(String orderID, String pullType) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", orderID);
        map.put("mPulltype", pullType);
        OmegaSDK.trackEvent("receive_orderComing_mPulltype", map);
    }

    public static void trackCallRidePassengerClick() {
        OmegaSDK.trackEvent("gulf_d_x_call_ridep_ck");
    }

    public static void trackCallSendPassengerClick() {
        OmegaSDK.trackEvent("gulf_d_x_call_sendp_ck");
    }

    /**
     * 乘客到达事件 上报orderId
     */
    public static void trackPupaArrival(String orderId, String lng, String lat) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderid", orderId);
        map.put("lng", lng);
        map.put("lat", lat);
        // This overload puts an empty string between the event name and the map.
        OmegaSDK.trackEvent("gulf_d_x_pupa_arrdv_ck", "", map);
    }

    public static void trackSdpaArrival(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderid", orderId);
        OmegaSDK.trackEvent("gulf_d_x_sdpa_arrdv_ck", "", map);
    }

    /**
     * 开始轮询订单请求
     */
    public static void trackCheckOrderStatusRequest() {
        // The polling events carry no parameters, so null goes in the map position.
        OmegaSDK.trackEvent("send_checkOrderStatus_request", "", null);
    }

    /**
     * 轮询结果成功
     */
    public static void trackCheckOrderStatusSuccess() {
        OmegaSDK.trackEvent("send_checkOrderStatus_request_suc", "", null);
    }

    /**
     * 轮询结果失败
     */
    public static void trackCheckOrderStatusFail() {
        OmegaSDK.trackEvent("send_checkOrderStatus_request_fail", "", null);
    }

    /**
     * 开始轮询拼车订单请求
     */
    public static void trackCheckCarpoolStatusRequest() {
        OmegaSDK.trackEvent("send_checkcarpoolorderstatus_request", "", null);
    }

    /**
     * 轮询结果成功
     */
    public static void trackCheckCarpoolStatusSuccess() {
        OmegaSDK.trackEvent("send_checkcarpoolorderstatus_request_suc", "", null);
    }

    /**
     * 轮询结果失败
     */
    public static void trackCheckCarpoolStatusFail() {
        OmegaSDK.trackEvent("send_checkcarpoolorderstatus_request_fail", "", null);
    }

    /**
     * 统计上报 结束计费上传 end_lat=“0”&end_lng=“0” 情况下
     */
    public static void trackChargeEndLatlngZero() {
        OmegaSDK.trackEvent("gulf_charge_end_latlng_zero", "", null);
    }

    public static void trackNewNetSend(long durTime) {
        OmegaSDK.trackEvent("gulf_d_x_new_net_send_sw");
    }

    public static void trackNewNetSendSuccess(long durTime) {
        Map<String, Object> map = new HashMap<>();
        map.put("dur_time", durTime);
        // durTime is boxed to a Long under dur_time.
        OmegaSDK.trackEvent("gulf_d_x_new_net_sendsuccess_sw", map);
    }

    public static void trackNewNetSendFailure(long durTime) {
        Map<String, Object> map = new HashMap<>();
        // Adds the device model, the Android release string and the network type read from the
        // application instance, beside the duration.
        map.put("phone_model", android.os.Build.MODEL);
        map.put("phone_version", android.os.Build.VERSION.RELEASE);
        map.put("net_type", NetworkUtil.getNetworkType(DriverApplication.getInstance()));

        map.put("dur_time", durTime);
        OmegaSDK.trackEvent("gulf_d_x_new_net_sendfailure_sw", map);
    }

    /**
     * Sends eventId with no parameters, the same call that trackNamedEvent makes.
     */
    public static void trackPlainEvent(String eventId) {
        OmegaSDK.trackEvent(eventId);
    }

    public static void trackPullOrderFail(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        OmegaSDK.trackEvent("receive_dpullorder_fail", map);
    }

    public static void trackNamedEvent(String eventId) {
        OmegaSDK.trackEvent(eventId);
    }

    public static void trackOrderTravelEvent(String eventId, String orderId, String travelId) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("travel_id", travelId);
        OmegaSDK.trackEvent(eventId, map);
    }

    public static void trackOneUrlRecord(String url, String method, String params, long consumingTime) {
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("method", method);
        map.put("source", "0");
        map.put("params", params);
        // traceId is the Omega id read at call time, and source is always the string "0".
        map.put("traceId", OmegaSDK.getOmegaId());
        map.put("consumingTime", consumingTime);
        OmegaSDK.trackEvent("one_url_recorfer", map);
    }

    public static void trackPushStatusOn(int loginType) {
        // A loginType of 9999 sends nothing; every other value, negatives included, is reported as
        // state.
        if (loginType == 9999) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("state", loginType);
        OmegaSDK.trackEvent("push_type1793_STATUS_ON_state", map);
    }

    public static void trackPushStatusOff(int loginStatus) {
        // A loginStatus of 10000 sends nothing; any other value is reported as state.
        if (loginStatus == 10000) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("state", loginStatus);
        OmegaSDK.trackEvent("push_type1793_STATUS_OFF_state", map);
    }

    public static void trackPushGopickState(int gopickStatus) {
        // A gopickStatus of 1 sends nothing, so only other states reach this event.
        if (gopickStatus == 1) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("state", gopickStatus);
        OmegaSDK.trackEvent("push_type1793_gopick_state", map);
    }

    public static void trackImParams(long id) {
        Map<String, Object> map = new HashMap<>();
        // The driver phone is read from the current session when the event is sent, next to the
        // given id.
        map.put("phone", SessionInfoFacade.getInstance().getDriverPhone());
        map.put("id", id);
        OmegaSDK.trackEvent("gulf_d_x_im_use_params_event", map);
    }


    public static void trackWfpaApupa(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderid", orderId);
        OmegaSDK.trackEvent("gulf_d_x_wfpa_apupa_ck", "", map);
    }

    public static void trackOrderTrackLess(String orderId) {
        Map<String, Object> map = new HashMap<>();
        // Uses the key oid rather than order_id for the order.
        map.put("oid", orderId);
        OmegaSDK.trackEvent("driver_android_order_track_less", map);
    }

    public static void trackWfpaApupay(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderid", orderId);
        OmegaSDK.trackEvent("gulf_d_x_wfpa_apupay_ck", "", map);
    }

    public static void trackRouteListNull(int result) {
        Map<String, Object> map = new HashMap<>();
        // The int result is reported under the key scene.
        map.put("scene", result);
        OmegaSDK.trackEvent("gulf_d_x_routelist_null", map);
    }

    public static void trackNaviVoiceTts(final String eventId, final long queuingTime, final String business_type) {
        // The Runnable captures the final parameters and builds the map on a background thread.
        // Events from several calls can therefore be reported later than the calls and in the
        // executor's order.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("EventID", eventId);
                map.put("queuingTime", queuingTime);
                map.put("business_type", business_type);

                OmegaSDK.trackEvent("navi_voice_tts_time", "", map);
            }
        });
    }

    public static void trackNaviVoiceSuccess(final String eventId, final long synthesizeTime, final String business_type,
                                             final String ext_info) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("EventID", eventId);
                map.put("synthesizeTime", synthesizeTime);
                map.put("business_type", business_type);
                // HashMap accepts null values, so a null ext_info is passed to the SDK unchanged.
                map.put("ext_info", ext_info);
                OmegaSDK.trackEvent("navi_voice_success_sw", "", map);
            }
        });
    }

    public static void trackNaviVoiceLoss(final String eventId, final String TTS, final String online_TTS, final int drop_reason,
                                          final String business_type, final String ext_info) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("EventID", eventId);
                map.put("TTS", TTS);
                map.put("online_TTS", online_TTS);
                // drop_reason is boxed to an Integer; TTS and online_TTS go under separate keys.
                map.put("drop_reason", drop_reason);
                map.put("business_type", business_type);
                map.put("ext_info", ext_info);

                OmegaSDK.trackEvent("navi_voice_loss_sw", "", map);
            }
        });
    }

    public static void trackBreakTts(final int type) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // The type int is the only parameter, as in trackThrowTts.
                map.put("type", type);

                OmegaSDK.trackEvent("driver_sdk_break_tts", map);
            }
        });
    }

    public static void trackThrowTts(final int type) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("type", type);

                OmegaSDK.trackEvent("driver_sdk_throw_tts", map);
            }
        });
    }

    public static void trackPlayTtsResult(final String ttsRoot, final String time) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // ttsRoot is reported under result, and time is passed as a string, not a number.
                map.put("result", ttsRoot);
                map.put("time", time);

                OmegaSDK.trackEvent("driver_sdk_play_tts_result", map);
            }
        });
    }

    public static void trackNaviVoiceBreak(final String eventId, final String business_type, final String ext_info,
                                           final String TTS) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("EventID", eventId);
                map.put("business_type", business_type);
                map.put("ext_info", ext_info);
                map.put("TTS", TTS);

                OmegaSDK.trackEvent("navi_voice_break", "", map);
            }
        });
    }

    public static void trackNaviVoiceFail(final String eventId, final int fail_type, final String business_type,
                                          final String ext_info) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("EventID", eventId);
                map.put("fail_type", fail_type);
                map.put("business_type", business_type);
                map.put("ext_info", ext_info);

                OmegaSDK.trackEvent("navi_voice_fail_sw", "", map);
            }
        });
    }

    /**
     * 打点的时候带上g_Lang字段
     */
    public static void trackAppLaunchTime(Map<String, Object> map, Context context) {
        // Writes into the caller's map, so afterwards the caller sees g_Lang and, when a context
        // is given, nt. The map must be mutable or put throws.
        map.put("g_Lang", LanguageManager.getInstance().getLanguage());
        // A null context only leaves out the network type; the event is still sent.
        if (context != null) {
            map.put("nt", NetworkUtil.getNetworkType(context));
        }
        OmegaSDK.trackEvent("app_launch_time", map);
    }

    public static void trackRdChannelTamper(Map<String, Object> map) {
        OmegaSDK.trackEvent("rd_lchannel_id_tamper", map);
    }

    public static void trackBeginCharge(String carLevel, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("car_level", carLevel);
        map.put("cause", type);

        OmegaSDK.trackEvent("dirver_begin_ck", map);
    }

    /**
     * 抢单卡片曝光
     *
     * @param driverStatus 司机状态
     * @param orderId      订单号
     * @param orderType    订单类型
     * @param speedOrder   快单类型
     */
    public static void trackCardListenSw(int driverStatus, String orderId, int orderType, int speedOrder, String
            tagText) {
        Map<String, Object> map = new HashMap<>();
        // driverStatus is sent under driver_model and tagText under car_level. The ints are boxed,
        // while the click events below send strings for the same keys.
        map.put("driver_model", driverStatus);
        map.put("order_id", orderId);
        map.put("order_type", orderType);
        map.put("is_speedorder", speedOrder);
        map.put("car_level", tagText);
        OmegaSDK.trackEvent("dirver_card_listen_sw", map);
    }

    /**
     * 司机点击抢单按钮
     *
     * @param carLevel    车型
     * @param orderId     抢单订单号
     * @param orderType   订单类型
     * @param driverModel 司机状态
     * @param ctype       抢单类型
     */
    public static void trackCardListenClick(String carLevel, String orderId, String orderType, String driverModel,
                                            String ctype) {
        // All five values are strings, unlike the exposure event, which sends driver_model and
        // order_type as ints.
        Map<String, Object> map = new HashMap<>();
        map.put("car_level", carLevel);
        map.put("order_id", orderId);
        map.put("order_type", orderType);
        map.put("driver_model", driverModel);
        map.put("ctype", ctype);
        OmegaSDK.trackEvent("dirver_card_listen_ck", map);
    }

    /**
     * 抢单成功
     *
     * @param carLevel    车型
     * @param orderId     抢单订单号
     * @param orderType   订单类型
     * @param driverModel 司机状态
     */
    public static void trackCardListenSuccessClick(String carLevel, String orderId, String orderType, String driverModel) {
        Map<String, Object> map = new HashMap<>();
        map.put("car_level", carLevel);
        map.put("order_id", orderId);
        map.put("order_type", orderType);
        map.put("driver_model", driverModel);
        OmegaSDK.trackEvent("dirver_card_listen_suc_ck", map);
    }

    public static void trackStartOffError(int errno) {
        Map<String, Object> map = new HashMap<>();
        map.put("errno", errno);
        OmegaSDK.trackEvent("driver_start_off_error", map);
    }

    /**
     * 闪屏隐私弹窗按钮点击
     */
    public static void trackFlashPrivacyClick(int button) {
        Map<String, Object> map = new HashMap<>();
        map.put("button", button);
        OmegaSDK.trackEvent("wyc_didi_hk_driver_flash_privacy_ck", map);
    }

    /**
     * 引导弹窗曝光
     */
    public static void trackHomePrivacySw() {//引导弹窗曝光
        // A raw empty HashMap is sent rather than null, so the event carries an empty parameter
        // set.
        OmegaSDK.trackEvent("wyc_didi_hk_driver_home_privacy_sw", new HashMap());
    }

    /**
     * 勾选协议
     *
     * @param state 勾选状态
     */
    public static void trackHomePrivacyCheckbox(int state) {//引导弹窗勾选按钮
        Map<String, Object> map = new HashMap<>();
        map.put("state", state);
        OmegaSDK.trackEvent("wyc_didi_hk_driver_home_privacy_checkbox_ck", map);
    }

    /**
     * 引导弹窗按钮点击
     *
     * @param button 点击的按钮
     */
    public static void trackHomePrivacyButtonClick(int button) {//引导弹窗

        Map<String, Object> map = new HashMap<>();
        map.put("button", button);
        OmegaSDK.trackEvent("wyc_didi_hk_driver_home_privacy_ck", map);
    }

    /**
     * 上报拦截页相关事件
     *
     * @param event   埋点事件内容
     * @param orderId 订单 id
     */
    public static void trackInterceptPage(NInterceptPageInfo.TrackEvent event, String orderId) {
        // Without an event or an id there is no event name, so nothing is reported.
        if (event == null || StringUtils.isEmpty(event.id)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        if (event.params != null) {
            // The params are copied first, so the order_id, driver_id and timestamp put afterwards
            // replace same-named keys. For example, params {order_id: a} with orderId b sends b.
            map.putAll(event.params);
        }
        // An empty orderId leaves any order_id that came from params in place.
        if (!StringUtils.isEmpty(orderId)) {
            map.put("order_id", orderId);
        }
        map.put("driver_id", SessionInfoFacade.getInstance().getDriverIdString());
        // The timestamp is taken when tracking runs, not when the event data was produced.
        map.put("timestamp", TimeUtil.getTimestamp());
        OmegaSDK.trackEvent(event.id, map);
    }

}
