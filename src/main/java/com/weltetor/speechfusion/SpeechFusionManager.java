/*
 * Runs a loop of wake-word detection followed by speech recognition, with state moving from NONE
 * to STATE_WAITFOR_WAKEUP on startWakeUp and to STATE_RECOGNIZING on wakeUpSuccess. A phone call
 * that arrives while waiting for the wake word parks the manager in STATE_WAITFOR_RECOGNITION, and
 * the call going idle starts wake-up again. Recognizer status codes and errors are forwarded to
 * the FusionListener. A first end-of-voice event (1005) can start a second recognition pass when
 * too little audio has followed the wake word. init must run before startWakeUp or stop, because
 * both use the wake-up engine and the voice client it creates.
 */
package com.weltetor.speechfusion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.didi.speech.asr.AsrLogger;
import com.didi.speech.asr.VoiceClientStatusChangeListener;
import com.didi.speech.asr.VoiceRecognitionClient;
import com.didi.speechmic.MicRecorder;
import com.didi.speechwakeup.SpeechWakeUp;
import com.didi.speechwakeup.SpeechWakeupListener;
import com.didi.speechwakeup.WakeUpConfig;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SpeechFusionManager implements VoiceClientStatusChangeListener, SpeechWakeupListener {

    /**
     * getIntent supplies the Intent passed to the recognizer; it is also read for the "pid" extra
     * and has extras written into it before each recognition.
     */
    public interface FusionListener {
        void onClientStatus(int status, Object obj);
        void onError(int type , int errorCode, Object obj);
        Intent getIntent();
    }

    /**
     * Holds one of the constants declared at the end. It is volatile so that a write made in one
     * callback is seen by reads on any thread.
     */
    private volatile int state = NONE;
    private boolean initialized = false;
    private Context context;
    private SpeechWakeUp wakeUp;
    private VoiceRecognitionClient voiceClient;
    private FusionListener listener;
    /**
     * Sum of the byte lengths of the 1004 audio chunks since the last reset to 0, compared against
     * the wake-up position when 1005 arrives.
     */
    private long audioBytes = -1;
    /**
     * Set when a second recognition pass starts. It stops 1001 from being forwarded and makes the
     * next 1005 final.
     */
    private boolean secondPass = false;
    /**
     * Set only by the two-argument startWakeUp; when true, wake-up restarts after 1007 and after
     * errors of type 2, 3 or 4.
     */
    private boolean vadEnabled = false;
    private TelephonyManager telephonyManager;

    /**
     * Registered in startWakeUp and removed in reset, so it gets call events only while a session
     * is active.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            switch (state) {
                // 无任何状态的时候
                case TelephonyManager.CALL_STATE_IDLE:
                    AsrLogger.logE("call is idie");
                    // Resumes only a session that abort parked. The state is set to NONE first
                    // because startWakeUp returns -1 in any other state.
                    if (listener != null && SpeechFusionManager.this.state == STATE_WAITFOR_RECOGNITION) {
                        SpeechFusionManager.this.state = NONE;
                        startWakeUp(listener);
                    }
                    break;
                // 接起电话时
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // Only a session still waiting for the wake word is aborted; a call during
                    // recognition is ignored here.
                    if (SpeechFusionManager.this.state == STATE_WAITFOR_WAKEUP) {
                        abort();
                    }
                    break;
                // 来电时
                case TelephonyManager.CALL_STATE_RINGING:
                    if (SpeechFusionManager.this.state == STATE_WAITFOR_WAKEUP) {
                        abort();
                    }
                    break;
                default:
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    private SpeechFusionManager()
    {

    }

    /**
     * Every call replaces the stored context with the application context and fetches the
     * TelephonyManager again. The holder class creates the single instance on first access.
     */
    public static SpeechFusionManager getInstance(Context context) {
        SingletonHolder.INSTANCE.context = context.getApplicationContext();
        SingletonHolder.INSTANCE.telephonyManager = (TelephonyManager) SingletonHolder.INSTANCE.context.getSystemService(Context.TELEPHONY_SERVICE);
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static SpeechFusionManager INSTANCE = new SpeechFusionManager();
    }

    public void init() {
        wakeUp = SpeechWakeUp.newInstance(context, null);
        WakeUpConfig wakeUpConfig = new WakeUpConfig();
        wakeUp.init(wakeUpConfig);

        voiceClient = VoiceRecognitionClient.getInstance(context);
        initialized = true;
    }

    /**
     * 开始wakeup，并设置识别结束或部分错误后是否重新开始唤醒
     * @param listener
     * @param vad
     * @return
     */
    public int startWakeUp(FusionListener listener, boolean vad) {
        vadEnabled = vad;
        return startWakeUp(listener);
    }

    /**
     * 开启一个新的唤醒，同时携带结果
     *
     * @param listener 监听的唤醒结果回调Listener
     * @return 开启的状态，0为开启成功，-1为已在运行
     */
    public int startWakeUp(FusionListener listener) {
        // Any state other than NONE, including the parked state 3, counts as already running.
        if (state != NONE) {
            AsrLogger.logD("wakeUp is starting");
            return -1;
        }

        // Lets a ringing or answered call abort the wake-up wait.
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        this.listener = listener;
        WakeUpConfig wakeUpConfig = new WakeUpConfig();
        wakeUpConfig.setMicUse(true);
        wakeUp.startWakeUp(this, wakeUpConfig);

        // The state is set only after the engine has been started.
        state = STATE_WAITFOR_WAKEUP;

        return 0;
    }


    /**
     * Ends any session by stopping or cancelling the wake-up and cancelling recognition, then
     * reset returns the state to NONE so startWakeUp is accepted again.
     */
    public void stop() {
        if (state == STATE_RECOGNIZING) {
            wakeUp.stopWakeUp();
        } else {
            wakeUp.cancleWakeUp();
        }
        voiceClient.cancelRecognition();
        reset();
    }

    /**
     * Leaves audioBytes and the listener unchanged, and stops receiving call-state events.
     */
    private void reset() {
        secondPass = false;
        state = NONE;

        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Unlike reset, keeps the call-state listener registered so the later CALL_STATE_IDLE can
     * resume wake-up.
     */
    private void abort() {
        if (state == STATE_RECOGNIZING) {
            wakeUp.stopWakeUp();
        } else {
            wakeUp.cancleWakeUp();
        }

        voiceClient.cancelRecognition();

        //重置
        audioBytes = 0;
        state = STATE_WAITFOR_RECOGNITION;
    }

    /**
     * 客户端状态回调
     */
    @Override
    public void onClientStatusChange(int status, Object obj) {
        // Every branch forwards the status to the listener, except 1001 during a second pass and
        // 1005 when a second pass starts.
        switch (status) {
            // 开始录音
            case 1001:
                MicRecorder.setPass(1);
                if (!secondPass) {
                    listener.onClientStatus(status, obj);
                }
                break;
            case 1002:
                listener.onClientStatus(status, obj);
                break;
            //音频数据
            case 1004:
                byte[] audioData = (byte[]) obj;
                // Throws ClassCastException if a 1004 payload is not a byte array.
                audioBytes += audioData.length;
                listener.onClientStatus(status, obj);
                break;
            // 停止第一次vad，开启第二次
            case 1005: {
                // Example: with audioBytes 50000 and wakeUpPosition 10000, (50000-10000)/32 = 1250
                // > 1200, so the first pass ends and is forwarded; with audioBytes 40000 the
                // result is 937, so a second pass starts instead.
                if (secondPass
                        || (audioBytes - com.didi.speechwakeup.wakeup.WakeUpConstants.wakeUpPosition) / 32 > 1200.0) {
                    audioBytes = 0;
                    MicRecorder.setPass(1);
                    listener.onClientStatus(status, obj);
                } else {
                    // 开启第二次
                    secondPass = true;
                    MicRecorder.setPass(2);
                    startRecognition(false);
                    OmegaSDK.trackEvent("event_speech_fusion_second_asr");
                }
                // Runs for both branches when the timestamp toggle allows it.
                reportVadEnd(obj);
                break;
            }
            // reset comes first so that the following startWakeUp gets past its NONE check.
            case 1007:
                reset();
                if (vadEnabled) {
                    startWakeUp(listener);
                }
                reportAsrEnd(obj);
                listener.onClientStatus(status, obj);
                break;
            default:
                listener.onClientStatus(status, obj);
                break;
        }
    }

    /**
     * Expects obj to be a JSON string; a non-string, bad JSON or an empty "sid" produces no event,
     * and exceptions are printed and swallowed.
     */
    private void reportVadEnd(Object obj) {
        if (com.didichuxing.apollo.sdk.ApolloClient.getToggle("Android_Speech_Fusion_Timestamp_toggle").isAllow()) {
            try {
                JSONObject vadEndResult = new JSONObject((String)obj);
                Map<String, Object> params = new HashMap<>();
                if (!TextUtils.isEmpty(vadEndResult.optString("sid"))) {
                    params.put("sid", vadEndResult.optString("sid"));
                    params.put("vad_end_timestamp", System.currentTimeMillis());
                    OmegaSDK.trackEvent("speech_fusion_vad_end", params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs a Bundle whose "origin_result" string is JSON with an "asr_param" object; if any piece
     * is missing, the exception is caught and no event is sent.
     */
    private void reportAsrEnd(Object obj) {
        if (com.didichuxing.apollo.sdk.ApolloClient.getToggle("Android_Speech_Fusion_Timestamp_toggle").isAllow()) {
            if (obj instanceof Bundle) {
                Bundle bundle = (Bundle) obj;
                try {
                    JSONObject origin_result = new JSONObject(bundle.getString("origin_result"));
                    Map<String, Object> asrMp = new HashMap<>();
                    asrMp.put("sid", origin_result.optJSONObject("asr_param").optString("sid"));
                    asrMp.put("asr_end_timestamp", System.currentTimeMillis());
                    OmegaSDK.trackEvent("speech_fusion_asr_end", asrMp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 客户端出错回调
     *
     * @param type  错误类型
     * @param errorCode   错误码
     * @param errorInfo 错误对应
     */
    @Override
    public void onError(int type, int errorCode, Object errorInfo) {
        // errorInfo must not be null, because toString is called on it.
        AsrLogger.logE("errorType==" + errorCode + "---obi==" + errorInfo.toString());

        // Resetting before the restart lets startWakeUp pass its NONE check.
        reset();
        listener.onError(type, errorCode, errorInfo);
        if (vadEnabled) {
            // Errors of other types end the session without a restart, even when vadEnabled is
            // set.
            if (type == 2 || type == 3 || type == 4) {
                FusionListener l = listener;
                if (l != null) {
                    startWakeUp(listener);
                }
            }
        }
    }

    // 唤醒成功回调
    @Override
    public void wakeUpSuccess(String word) {
        // 录音唤醒成功了，现在进行asr识别，因此，直接开始识别
        state = STATE_RECOGNIZING;
        // 重新初始化变量
        audioBytes = 0;
        // Clears the counters for this session before recognition starts, so the 1005 test
        // measures only this session's audio.
        secondPass = false;
        // 决策是否需要做第一次vad
        boolean disVadEnabled = false;
        try {
            MicRecorder micRecorder = new MicRecorder(16000);
            FusionListener l = listener;
            // A "pid" extra of 41000 asks for VAD to be off; a missing extra defaults to 40001,
            // which leaves it on.
            if (l != null && l.getIntent().getIntExtra("pid", 40001) == 41000) {
                disVadEnabled = true;
            }
            // The value returned by isVadOff is final and can override the pid-based choice.
            disVadEnabled = micRecorder.isVadOff(disVadEnabled);
            if (disVadEnabled) {
                AsrLogger.logD("vad  params is closed");
                startRecognition(true);
            } else {
                startRecognition(false);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // If creating the recorder or checking VAD fails, recognition still starts, with
            // vad_is_on set to 1.
            startRecognition(false);
        }
    }

    /**
     * The parameter hides the vadEnabled field; it decides only the vad_is_on extra and does not
     * change whether wake-up restarts.
     */
    private void startRecognition(boolean vadEnabled) {
        //注册识别状态回调
        voiceClient.setListener(this);
        // The same listener Intent is changed and reused on every pass.
        Intent recognizeIntent = listener.getIntent();
        if (recognizeIntent != null) {
            recognizeIntent.putExtra("sound_start", -1);
            recognizeIntent.putExtra("sound_end", -1);
        }

        // true writes vad_is_on 0 and false writes 1; the second pass always passes false.
        if (vadEnabled) {
            recognizeIntent.putExtra("vad_is_on", 0);
        } else {
            recognizeIntent.putExtra("vad_is_on", 1);
        }

        // Status changes reach onClientStatusChange because this object was set as the listener
        // just before.
        voiceClient.startRecognition(recognizeIntent, this);
    }

    @Override
    public void wakeUpfailed(int errorCode) {
        // The error type is the code's thousands part; for example, 2005 gives type 2.
        listener.onError(errorCode / 1000, errorCode, "");
        state = NONE;
    }

    /**
     * Set only by init.
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Values for state: 0 idle, 2 waiting for the wake word, 3 parked by a phone call, 4
     * recognizing.
     */
    private static final int STATE_RECOGNIZING = 4;
    private static final int STATE_WAITFOR_RECOGNITION = 3;
    private static final int STATE_WAITFOR_WAKEUP = 2;
    private static final int NONE = 0;
}
