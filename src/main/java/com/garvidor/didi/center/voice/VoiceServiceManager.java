/*
 * Runs the voice-control session for the order in service. start checks the toggles, initializes
 * the speech SDK and begins wake-up listening with a listener whose callbacks drive the shared
 * VoicePopup. Recognition results are parsed from nested JSON into a DCommonEvent: call,
 * route_start and route_stop go to the EventHandler, while other or unknown intents get either a
 * hint or are silently dropped. While the map reports navigation running, callbacks are swallowed
 * and the popup is hidden. start sets the popup and handler fields and stop clears them, so
 * callbacks arriving after stop touch neither.
 */
package com.garvidor.didi.center.voice;

import android.content.Intent;
import android.os.Bundle;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.center.DCommonEvent;
import com.garvidor.didi.center.EventHandler;
import com.garvidor.didi.center.HandleResult;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.audiorecorder.AudioRecordHelper;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.orderflow.common.component.map.presenter.MapCallbackHolder;
import com.garvidor.didi.util.OmegaEventTracker;
import com.weltetor.speechfusion.SpeechFusionManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceServiceManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private volatile static VoiceServiceManager instance;

    public static VoiceServiceManager getInstance() {
        if (instance == null) {
            synchronized (VoiceServiceManager.class) {
                if (instance == null) {
                    instance = new VoiceServiceManager();
                }
            }
        }
        return instance;
    }

    private SpeechFusionManager speechService;
    private VoicePopup popup; // 弹框
    private EventHandler eventHandler; // 事件处理回调
    private String[] wakeWords = new String[] {"小滴小", "小弟小", "小的小", "滴小滴"};

    private VoiceServiceManager() {
        speechService = SpeechFusionManager.getInstance(AppContextHolder.getApplication());
    }

    /**
     * A fresh listener is made on each start; it reads popup and eventHandler at callback time
     * rather than capturing them.
     */
    private SpeechFusionManager.FusionListener createListener() {
        return new SpeechFusionManager.FusionListener() {
            @Override
            public void onClientStatus(int type, Object o) {
                // isMapBusy also hides a visible popup, so this check both filters and clears.
                if (isMapBusy()) {
                    if (type == 1007) {
                        try {
                            NOrderInfo order = OrderServingClient.getCurrentServingOrder();
                            // Only result callbacks (1007) are tracked while the map is busy; a
                            // null order throws here and only its stack trace is printed.
                            OmegaEventTracker.trackSoundControlStatusNavi(order.mOrderId,
                                    order.mSid + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return; // 地图界面拦截处理
                }
                handleEvent(type, o);
            }

            @Override
            public void onError(int type, int errorCode, Object o) {
                // Errors are also ignored while AudioRecordHelper is recording, so a busy
                // microphone produces no popup message.
                if (isMapBusy() || AudioRecordHelper.getInstance().isRecording()) {
                    return; // 地图界面拦截处理或者麦克风占用中
                }
                String errMsg = null;
                switch (type) {
                    case 2:
                        errMsg = StringUtils.getString(DriverApplication.getInstance(),
                                R.string.voice_network_err);
                        break;
                    case 1:
                        errMsg = StringUtils.getString(DriverApplication.getInstance(),
                                R.string.voice_mic_permission);
                        break;
                    case 3:
                        errMsg = StringUtils.getString(DriverApplication.getInstance(),
                                R.string.voice_recognize_err);
                        break;
                    case 4:
                        errMsg = StringUtils.getString(DriverApplication.getInstance(),
                                R.string.voice_low_err);
                        break;
                }
                showMessage(errMsg);
                // Logs the raw type and errorCode after the user message, for every error that
                // passes the filter above.
                Logger.getInstance().error("VoiceServiceManager:type=" + type + ", code=" + errorCode);
            }

            @Override
            public Intent getIntent() {
                return createIntent();
            }
        };
    }

    private void handleEvent(int type, Object o) {
        // Payloads that are not a Bundle become null; parseResult then throws on it and shows the
        // parse-error message.
        Bundle bundle = o instanceof Bundle ? (Bundle) o : null;
        switch (type) {
            case 1001: // 显示输入状态
                if (popup != null) {
                    popup.showInput();
                }
                break;
            case 1007: // 解析识别结果
                parseResult(bundle);
                break;
            case 1005: // 显示加载状态
                if (popup != null) {
                    popup.showLoading();
                }
                break;
        }
    }

    //解析语音结果
    private void parseResult(Bundle bundle) {
        // The path is origin_result, then asr_content, then backend (a JSON string parsed a second
        // time), then result, from which raw_text and results[0].intent are read; a missing level
        // throws and lands in the catch.
        try {
            String strResult = bundle.getString("origin_result");
            JSONObject json = new JSONObject(strResult);
            JSONObject asrContent = json.optJSONObject("asr_content");
            JSONObject backend = new JSONObject(asrContent.optString("backend"));
            JSONObject result = backend.optJSONObject("result");
            JSONArray results = result.optJSONArray("results");
            String rawText = result.optString("raw_text");
            JSONObject jsonObject = results.optJSONObject(0);
            String intent = jsonObject.optString("intent");
            // Example: intent "route_start" maps to route_start and reaches the handler, while
            // "weather" maps to unknown.
            dispatch(parseEvent(intent), rawText);
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(StringUtils.getString(DriverApplication.getInstance(),
                    R.string.voice_parse_json_err));
        }
    }

    //事件分发
    private void dispatch(DCommonEvent event, String rawText) {
        HandleResult result = null;
        switch (event) {
            case other:
            case unknown:
                NOrderInfo order = null;
                try {
                    order = OrderServingClient.getCurrentServingOrder();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For other or unknown intents, text containing a wake word gets the
                // voice_other_handle message; otherwise the popup is hidden and the filter event
                // is tracked.
                if (!StringUtils.isEmpty(rawText) && containsWakeWord(rawText)) {
                    showMessage(StringUtils.getString(DriverApplication.getInstance(),
                            R.string.voice_other_handle));
                } else {
                    hidePopup();
                    OmegaEventTracker.trackSoundControlFilterOther(order == null ? "" : order.mOrderId,
                            order == null ? "" : order.mSid + "");
                }
                // The lose event is tracked on both branches; a null order is reported as empty
                // strings.
                OmegaEventTracker.trackSoundControlLose(order == null ? "" : order.mOrderId,
                        order == null ? "" : order.mSid + "");
                break;
            default:
                if (eventHandler != null) {
                    result = eventHandler.onEventHandle(event);
                }
                // A null result (no handler, or a handler returning null) and a handled result
                // both hide the popup; only an explicit unhandled result shows its message.
                if (result != null && !result.handled) {
                    showMessage(result.message);
                } else {
                    hidePopup();
                }
                break;
        }
    }

    public void start(EventHandler eventHandler, VoicePopup popup) {
        // 判断toggle
        if (!isEnabled()) {
            return;
        }
        //声控SDK初始化
        if (!speechService.isInitialized()) {
            // Initialization must come before startWakeUp.
            speechService.init();
        }
        this.eventHandler = eventHandler;
        this.popup = popup;
        if (speechService != null) {
            speechService.startWakeUp(createListener(), true);
        }
    }

    public void stop() {
        if (speechService != null && speechService.isInitialized()) {
            speechService.stop();
        }
        // Hide before clearing popup, because hidePopup does nothing once popup is null.
        hidePopup();
        this.popup = null;
        this.eventHandler = null;
    }

    private void showMessage(String message) {
        if (popup != null) {
            popup.showMessage(message);
        }
    }

    private void hidePopup() {
        if (popup != null) {
            popup.hide();
        }
    }

    private DCommonEvent parseEvent(String key) {
        try {
            // valueOf needs an exact constant name; a null, empty or unmatched intent throws and
            // becomes unknown.
            return DCommonEvent.valueOf(key);
        } catch (Exception e) {
            return DCommonEvent.unknown;
        }
    }

    private Intent createIntent() {
        Intent intent = new Intent();
        //intent设置参数
        intent.putExtra("pid", 41000);
        // pid and vad_is_on are always set; app_param is added only if the whole JSON builds, so a
        // null serving order, which throws on mOrderId, drops all three of its fields.
        intent.putExtra("vad_is_on", 1);
        //补充参数信息
        try {
            JSONObject recordExtra = new JSONObject();
            recordExtra.put("appversion", DriverApplication.getInstance().getVersionName());
            recordExtra.put("phone", ImConfig.getInstance().getDriverPhone());
            recordExtra.put("orderId", OrderServingClient.getCurrentServingOrder().mOrderId);

            intent.putExtra("app_param", recordExtra.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

    private static boolean isEnabled() {
        NOrderInfo curOrder = null;
        try {
            curOrder = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (curOrder == null) {
            return false;
        }
        boolean globalToggle = ApolloClient.getConfig("driver_use_voice_tools_toggle")
                .isEnabled();
        boolean specialToggle = ApolloClient.getConfig("driver_use_voice_special_car")
                .isEnabled();
        // && binds before ||: true for sid 260 unless mIsCarPool is 2, or for sid 258 when
        // driver_use_voice_special_car is on. Example: sid 258 with that switch off gives false.
        boolean sourceToggle = curOrder.mSid == 260 &&
                curOrder.mIsCarPool != 2 ||
                specialToggle && curOrder.mSid == 258;
        boolean userToggle = ImConfig.getInstance().isVoiceOpen();
        // All three must hold: the driver's own setting, the driver_use_voice_tools_toggle switch
        // and the source check; having no serving order already returned false above.
        return userToggle && globalToggle && sourceToggle;
    }

    private boolean isMapBusy() {
        boolean busy = MapCallbackHolder.isRunning();
        if (busy) {
            if (popup != null && popup.isShowing()) {
                hidePopup();
            }
        }
        return busy;
    }

    /**
     * Plain substring match, so text containing any of wakeWords anywhere counts.
     */
    private boolean containsWakeWord(String content) {
        //通过关键字匹配获取是否为唤醒指令
        for (String word : wakeWords) {
            if (content.contains(word)) {
                return true;
            }
        }
        return false;
    }
}
