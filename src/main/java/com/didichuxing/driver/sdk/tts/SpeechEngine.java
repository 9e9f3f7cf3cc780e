/*
 * Lazy singleton around one SpeechSynthesizer that speaks text and reports each request to a
 * TtsCallback by request id. speak sends text that contains the domain string resource to
 * speakDomain, and all other text to synthesizeAndSpeak. Both paths store the id in lastRequestId,
 * which cancelById compares against before cancelling. Each request gets its own EngineListener
 * carrying its id and callback. A non-zero start code is reported at once through onDone, logged
 * and sent as an event.
 */
package com.didichuxing.driver.sdk.tts;

import android.text.TextUtils;

import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.SpeechSynthesizerListener;
import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.publicutility.SpeechError;
import com.didi.speechsynthesizer.publicutility.Utils;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class SpeechEngine {

    private final SpeechSynthesizer synthesizer;
    private int lastRequestId = -1;
    private final Set<Object> pendingRequests = Collections.newSetFromMap(new ConcurrentHashMap<Object, Boolean>());

    SpeechEngine() {
        final DriverApplication context = DriverApplication.getInstance();

        // The engine-wide listener has id -1 and no callback, so its events only log or do
        // nothing.
        synthesizer = SpeechSynthesizer.newInstance(1, context, new EngineListener(-1, null));

        // Volume and speed are passed to the synthesizer as strings.
        synthesizer.setParam("vol", "115");
        synthesizer.setParam("spd", "125");

        // 加载语音合成和文本合成资源
        synthesizer.setParam("/tts/speech_chn_didi", Utils.AssetsFileToString(context,
                SpeechConstants.TTS_SPEECH_MODLE));
        synthesizer.setParam("/tts/text_hts_didi.dat", Utils.AssetsFileToString(context,
                SpeechConstants.TTS_TEXT_MODLE));

    }

    public void initEngine() {
        synthesizer.initEngine();
    }

    public static SpeechEngine getInstance() {
        return EngineHolder.INSTANCE;
    }

    public boolean speak(String text, TtsCallbacks.TtsCallback callback, int requestId) {
        String domain = DriverApplication.getInstance().getString(R.string.driver_sdk_domain_send_some_passenger_tts);
        if (!TextUtils.isEmpty(text) && text.contains(domain)) {
            return speakDomain(text, callback, requestId);
        } else {
            // lastRequestId is updated before the call, so even a request that fails to start
            // becomes the one that cancelById matches.
            lastRequestId = requestId;
            int result = synthesizer.synthesizeAndSpeak(text, true, new EngineListener(requestId, callback));
            // A non-zero code means the request did not start: onDone fires at once with this id,
            // the code is tracked, and false is returned.
            if (result != 0) {
                if (callback != null) {
                    callback.onDone(requestId);
                }
                trackError(result);
                Logger.getInstance().error("DSpeechSynthesizer:play->" + result);
                return false;
            }

            // The spoken text is logged only when the app is debuggable.
            if (DriverApplication.getInstance().isDebuggable()) {
                Logger.getInstance().error("DSpeechSynthesizer->play:" + text + ", " + requestId);
            }
            return true;
        }
    }

    public boolean speakDomain(String text, TtsCallbacks.TtsCallback callback, int requestId) {
        lastRequestId = requestId;
        int result = synthesizer.synthesizeDomainVoice(text, null, new EngineListener(requestId, callback));
        if (result != 0) {
            if (callback != null) {
                callback.onDone(requestId);
            }
            trackError(result);
            Logger.getInstance().error("DSpeechSynthesizer:playDomain->" + result);
            return false;
        }
        return true;
    }

    public void cancelById(int requestId) {
        // Cancels only when the id is positive and equals the last one, or when it is negative.
        // For example, with a last id of 5, ids 5 and -1 cancel, while 3 and 0 do nothing.
        if ((requestId > 0 && lastRequestId > 0 && requestId == lastRequestId) || requestId < 0) {
            synthesizer.cancel();
        }
    }

    synchronized public void release() {
        if (synthesizer != null) {
            synthesizer.releaseSynthesizer();
        }
    }

    /**
     * Sends the synthesizer error code as the errno value of a tts_errno event.
     */
    private static void trackError(int errCode) {
        Map<String, Object> value = new HashMap<>();
        value.put("errno", errCode);
        OmegaSDK.trackEvent("tts_errno", value);
    }


    /**
     * The holder class is loaded on the first getInstance call, so the engine is built lazily and
     * only once under JVM class initialization.
     */
    private static final class EngineHolder {
        private static final SpeechEngine INSTANCE = new SpeechEngine();
    }


    private static final class EngineListener implements SpeechSynthesizerListener {

        private int requestId;
        private TtsCallbacks.TtsCallback callback;

        public EngineListener(int requestId, TtsCallbacks.TtsCallback callback) {
            this.requestId = requestId;
            this.callback = callback;
        }

        @Override
        public void onStartWorking(SpeechSynthesizer speechSynthesizer) {
            Logger.getInstance().error("D-1");
        }

        @Override
        public void onSpeechStart(SpeechSynthesizer speechSynthesizer) {

        }

        @Override
        public void onSynthesizeFinish(SpeechSynthesizer speechSynthesizer) {

        }

        /**
         * A finished speech fires onDone and then onComplete; a cancel fires only onDone, and an
         * error fires only onFail.
         */
        @Override
        public void onSpeechFinish(SpeechSynthesizer speechSynthesizer) {
            Logger.getInstance().error("D-3");
            if (callback != null) {
                callback.onDone(requestId);
                callback.onComplete(requestId);
            }

        }

        @Override
        public void onSpeechPause(SpeechSynthesizer speechSynthesizer) {

        }

        @Override
        public void onSpeechResume(SpeechSynthesizer speechSynthesizer) {

        }

        @Override
        public void onCancel(SpeechSynthesizer speechSynthesizer) {
            Logger.getInstance().error("D-2");
            if (callback != null) {
                callback.onDone(requestId);
            }
        }

        @Override
        public void onNewDataArrive(SpeechSynthesizer speechSynthesizer, byte[] bytes, boolean b) {

        }

        @Override
        public void onError(SpeechSynthesizer speechSynthesizer, SpeechError speechError) {
            if (speechError != null) {
                Logger.getInstance().error("DSpeechSynthesizer->onError:" + speechError.toString());
            }
            if (callback != null) {
                callback.onFail(requestId);
            }
        }

        @Override
        public void onSpeechProgressChanged(SpeechSynthesizer speechSynthesizer, byte[] bytes, int i) {

        }
    }
}
