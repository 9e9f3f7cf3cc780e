package com.didi.speechsynthesizer;

import android.content.Context;
import android.text.TextUtils;

import com.didi.speechsynthesizer.config.PlayerConfig;
import com.didi.speechsynthesizer.data.AudioSource;
import com.didi.speechsynthesizer.data.SynthesisResultListener;
import com.didi.speechsynthesizer.data.cache.OrderedAudioCache;
import com.didi.speechsynthesizer.data.cache.SynthesisCacheManager;
import com.didi.speechsynthesizer.player.BasePlayer;
import com.didi.speechsynthesizer.player.SynthesisListener;
import com.didi.speechsynthesizer.player2.FilePlayer;
import com.didi.speechsynthesizer.player2.StreamPlayer;
import com.didi.speechsynthesizer.publicutility.SpeechError;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

/**
 * Entry of the synthesizer: plain text is synthesized by the embedded engine and streamed to an
 * AudioTrack; domain voices are fetched from the TTS server and played as files.
 */
public class SpeechSynthesizer {

    public static final int ERROR_NOT_INIT = -1;
    public static final int ERROR_EMPTY_TEXT = -2;

    private final Context context;
    private final int type;
    private final PlayerConfig config = PlayerConfig.getInstance();
    private SpeechSynthesizerListener defaultListener;
    private volatile SpeechSynthesizerListener current;

    private SynthesisCacheManager embedded;
    private StreamPlayer streamPlayer;
    private OrderedAudioCache online;
    private FilePlayer filePlayer;
    /**
     * Set for each request; cleared by the first finish, cancel or error, so the listener hears one end.
     */
    private volatile boolean speaking;

    private SpeechSynthesizer(int type, Context context, SpeechSynthesizerListener listener) {
        this.type = type;
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.defaultListener = listener;
        this.current = listener;
    }

    public static SpeechSynthesizer newInstance(int type, Context context, SpeechSynthesizerListener listener) {
        return new SpeechSynthesizer(type, context, listener);
    }

    public int getType() {
        return type;
    }

    public void setParam(String key, String value) {
        config.setParam(key, value);
    }

    public synchronized int initEngine() {
        if (embedded == null) {
            embedded = new SynthesisCacheManager(context, config);
            embedded.setListener(resultListener);
            streamPlayer = new StreamPlayer(embedded.asBuffer(), config, playerListener);
            online = new OrderedAudioCache(context, config);
            online.setListener(resultListener);
        }
        return 0;
    }

    public int synthesizeAndSpeak(String text, boolean stopPrevious, SpeechSynthesizerListener listener) {
        if (embedded == null) {
            return ERROR_NOT_INIT;
        }
        if (TextUtils.isEmpty(text)) {
            return ERROR_EMPTY_TEXT;
        }
        if (stopPrevious && speaking) {
            cancel();
        }
        begin(listener);
        embedded.synthesize(text, null);
        streamPlayer.play();
        return 0;
    }

    public int synthesizeDomainVoice(String text, String voice, SpeechSynthesizerListener listener) {
        if (online == null) {
            return ERROR_NOT_INIT;
        }
        if (TextUtils.isEmpty(text)) {
            return ERROR_EMPTY_TEXT;
        }
        if (speaking) {
            cancel();
        }
        begin(listener);
        // a FilePlayer releases its MediaPlayer at the end, so each request gets a new one
        filePlayer = new FilePlayer(context, online, config, playerListener);
        filePlayer.play();
        online.synthesize(text, voice);
        return 0;
    }

    private void begin(SpeechSynthesizerListener listener) {
        current = listener != null ? listener : defaultListener;
        speaking = true;
        if (current != null) {
            current.onStartWorking(this);
        }
    }

    public void cancel() {
        if (embedded != null) {
            embedded.cancel();
            streamPlayer.stop();
        }
        if (online != null) {
            online.cancel();
        }
        if (filePlayer != null) {
            filePlayer.stop();
        }
        if (end() && current != null) {
            current.onCancel(this);
        }
    }

    public synchronized void releaseSynthesizer() {
        cancel();
        if (embedded != null) {
            streamPlayer.release();
            embedded.release();
            embedded = null;
        }
        online = null;
    }

    private synchronized boolean end() {
        boolean was = speaking;
        speaking = false;
        return was;
    }

    private final SynthesisResultListener resultListener = new SynthesisResultListener() {
        @Override
        public void onChunkReceived(AudioSource source, int sessionId) {
        }

        @Override
        public void onStatus(AudioSource source, int code, String message) {
            SpeechSynthesizerListener l = current;
            if (code == 0) {
                if (source == null && embedded != null) {
                    // an empty last piece wakes the stream player so it sees the end
                    embedded.write(new byte[0]);
                }
                if (l != null) {
                    l.onSynthesizeFinish(SpeechSynthesizer.this);
                }
            } else {
                SpeechLogger.logE("synthesis failed " + code + " " + message);
                if (end() && l != null) {
                    l.onError(SpeechSynthesizer.this, new SpeechError(code, message));
                }
            }
        }

        @Override
        public void onAudio(AudioSource source, byte[] data, boolean last) {
            SpeechSynthesizerListener l = current;
            if (l != null) {
                l.onNewDataArrive(SpeechSynthesizer.this, data, last);
            }
        }
    };

    private final SynthesisListener playerListener = new SynthesisListener() {
        @Override
        public void onStart(BasePlayer task) {
            SpeechSynthesizerListener l = current;
            if (speaking && l != null) {
                l.onSpeechStart(SpeechSynthesizer.this);
            }
        }

        @Override
        public void onAudioData(BasePlayer task, byte[] buffer, int size) {
            SpeechSynthesizerListener l = current;
            if (l != null) {
                l.onSpeechProgressChanged(SpeechSynthesizer.this, buffer, size);
            }
        }

        @Override
        public void onProgress(BasePlayer task, int processC) {
        }

        @Override
        public void onPause(BasePlayer task) {
            SpeechSynthesizerListener l = current;
            if (l != null) {
                l.onSpeechPause(SpeechSynthesizer.this);
            }
        }

        @Override
        public void onResume(BasePlayer task) {
            SpeechSynthesizerListener l = current;
            if (l != null) {
                l.onSpeechResume(SpeechSynthesizer.this);
            }
        }

        @Override
        public void onFinish(BasePlayer task) {
            if (task == streamPlayer) {
                streamPlayer.stop();
            }
            SpeechSynthesizerListener l = current;
            if (end() && l != null) {
                l.onSpeechFinish(SpeechSynthesizer.this);
            }
        }
    };
}
