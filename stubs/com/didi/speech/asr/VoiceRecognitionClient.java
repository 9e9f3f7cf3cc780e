// Stand-in for the maker's cloud speech-recognition client: no recognizer here. A started
// recognition reports "recording started" (1001) and then error type 3 (recognizer unavailable).
package com.didi.speech.asr;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class VoiceRecognitionClient {

    public static final int STATUS_START_RECORDING = 1001;
    public static final int ERROR_TYPE_SERVER = 3;
    public static final int ERROR_NO_RECOGNIZER = 3001;

    private static VoiceRecognitionClient instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VoiceClientStatusChangeListener listener;
    private volatile boolean running;

    private VoiceRecognitionClient() {
    }

    public static synchronized VoiceRecognitionClient getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceRecognitionClient();
        }
        return instance;
    }

    public void setListener(VoiceClientStatusChangeListener listener) {
        this.listener = listener;
    }

    public int startRecognition(Intent intent, final VoiceClientStatusChangeListener l) {
        if (l != null) {
            listener = l;
        }
        running = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                VoiceClientStatusChangeListener current = listener;
                if (!running || current == null) {
                    return;
                }
                current.onClientStatusChange(STATUS_START_RECORDING, null);
                running = false;
                current.onError(ERROR_TYPE_SERVER, ERROR_NO_RECOGNIZER, "no speech recognizer on this device");
            }
        });
        return 0;
    }

    public void cancelRecognition() {
        running = false;
    }

    /** The speaker is done; with no recognizer here, a started recognition still ends with its error. */
    public void speakFinish() {
    }
}
