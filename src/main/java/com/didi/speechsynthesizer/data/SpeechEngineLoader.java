package com.didi.speechsynthesizer.data;

import android.content.Context;
import android.text.TextUtils;

import com.didi.speechsynthesizer.config.PlayerConfig;
import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Loads the embedded engine with the model files named in the config and runs its synthesis on a
 * worker thread; the audio goes to the EngineCallback, the end to the ReadyListener and listener.
 */
public class SpeechEngineLoader {

    public interface ReadyListener {
        void onReady();
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final PlayerConfig config;
    private final EmbeddedSynthesizerEngine.EngineCallback callback;
    private EmbeddedSynthesizerEngine engine;
    private ReadyListener readyListener;
    private SynthesisResultListener listener;
    private Future<?> future;

    public SpeechEngineLoader(Context context, PlayerConfig config, EmbeddedSynthesizerEngine.EngineCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    public void setReadyListener(ReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    public void setListener(SynthesisResultListener listener) {
        this.listener = listener;
    }

    private synchronized EmbeddedSynthesizerEngine ensureEngine() {
        if (engine == null) {
            engine = new EmbeddedSynthesizerEngine();
            Object speech = config.getParams().get("/tts/" + SpeechConstants.TTS_SPEECH_MODLE);
            Object text = config.getParams().get("/tts/" + SpeechConstants.TTS_TEXT_MODLE);
            int ret = engine.init(speech == null ? "" : speech.toString(), text == null ? "" : text.toString());
            SpeechLogger.logD("embedded engine init = " + ret);
            for (Object key : config.getParams().keySet()) {
                Object value = config.getParams().get(key);
                if (value != null && !key.toString().startsWith("/")) {
                    engine.setParam(key + "=" + value);
                }
            }
        }
        return engine;
    }

    public void synthesize(final String text, String voice) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        future = executor.submit(new Runnable() {
            @Override
            public void run() {
                int ret = ensureEngine().synthesize(text, callback);
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                if (readyListener != null) {
                    readyListener.onReady();
                }
                if (listener != null) {
                    listener.onStatus(null, ret, ret == 0 ? "" : text);
                }
            }
        });
    }

    public void reset() {
        if (engine != null) {
            engine.cancel();
        }
        if (future != null && !future.isDone()) {
            future.cancel(true);
        }
    }

    public int setParameter(String factor) {
        return ensureEngine().setParam(factor);
    }

    public int setOption(boolean condition) {
        return 0;
    }

    public void release() {
        reset();
        if (engine != null) {
            engine.release();
            engine = null;
        }
    }
}
