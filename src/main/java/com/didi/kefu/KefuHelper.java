package com.didi.kefu;

import android.app.Activity;
import android.content.Intent;

import com.didi.speech.asr.VoiceClientStatusChangeListener;
import com.didi.speech.asr.VoiceRecognitionClient;
import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.SpeechSynthesizerListener;
import com.didi.speechsynthesizer.publicutility.SpeechError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Voice input and output of the customer-service page: a recording is recognised by the speech
 * recognition client and its text handed to the page; an answer is read out by the synthesizer.
 */
public class KefuHelper implements VoiceClientStatusChangeListener {

    private final Activity activity;
    private KefuListener listener;
    private VoiceRecognitionClient recognizer;
    private SpeechSynthesizer synthesizer;
    private String recordId = "";
    private String playId = "";
    private boolean recording;

    public KefuHelper(Activity activity, KefuListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void startRecord(JSONObject data) {
        if (listener == null || !listener.isSupported()) {
            return;
        }
        recordId = data == null ? "" : data.optString("id");
        recording = true;
        listener.onStatusText("recording");
        if (recognizer == null) {
            recognizer = VoiceRecognitionClient.getInstance(activity);
        }
        Intent intent = new Intent();
        intent.putExtra("id", recordId);
        recognizer.startRecognition(intent, this);
    }

    public void endRecord() {
        if (recording && recognizer != null) {
            recognizer.speakFinish();
        }
        if (recording && listener != null) {
            listener.onStatusText("recognizing");
        }
    }

    public void playVoice(JSONObject data) {
        if (data == null) {
            return;
        }
        playId = data.optString("id");
        String text = data.optString("text", data.optString("content"));
        if (synthesizer == null) {
            synthesizer = SpeechSynthesizer.newInstance(1, activity, null);
            synthesizer.initEngine();
        }
        int ret = synthesizer.synthesizeAndSpeak(text, true, playListener);
        if (ret != 0) {
            playFinished();
        }
    }

    public void stopVoice() {
        if (synthesizer != null) {
            synthesizer.cancel();
        }
    }

    public void release() {
        stopVoice();
        if (recognizer != null) {
            recognizer.cancelRecognition();
        }
        recording = false;
    }

    public void destroy() {
        if (synthesizer != null) {
            synthesizer.releaseSynthesizer();
            synthesizer = null;
        }
        listener = null;
    }

    @Override
    public void onClientStatusChange(int status, Object obj) {
        if (status == 1007 && recording) {
            recording = false;
            uploadFinished(obj == null ? "" : obj.toString(), "0", "");
        }
    }

    @Override
    public void onError(int type, int errorCode, Object obj) {
        if (!recording) {
            return;
        }
        recording = false;
        uploadFinished("", String.valueOf(errorCode), obj == null ? "record error" : obj.toString());
    }

    private void uploadFinished(String word, String errNum, String errInfo) {
        if (listener == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("id", recordId);
            json.put("word", word);
            json.put("err_num", errNum);
            json.put("err_info", errInfo);
        } catch (JSONException ignored) {
        }
        listener.onVoiceUploadFinish(json);
    }

    private void playFinished() {
        if (listener == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("id", playId);
        } catch (JSONException ignored) {
        }
        listener.onVoiceLocalFinish(json);
    }

    private final SpeechSynthesizerListener playListener = new SpeechSynthesizerListener() {
        @Override
        public void onStartWorking(SpeechSynthesizer s) {
        }

        @Override
        public void onSpeechStart(SpeechSynthesizer s) {
        }

        @Override
        public void onSynthesizeFinish(SpeechSynthesizer s) {
        }

        @Override
        public void onSpeechFinish(SpeechSynthesizer s) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playFinished();
                }
            });
        }

        @Override
        public void onSpeechPause(SpeechSynthesizer s) {
        }

        @Override
        public void onSpeechResume(SpeechSynthesizer s) {
        }

        @Override
        public void onCancel(SpeechSynthesizer s) {
        }

        @Override
        public void onNewDataArrive(SpeechSynthesizer s, byte[] data, boolean last) {
        }

        @Override
        public void onError(SpeechSynthesizer s, SpeechError error) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playFinished();
                }
            });
        }

        @Override
        public void onSpeechProgressChanged(SpeechSynthesizer s, byte[] data, int size) {
        }
    };
}
