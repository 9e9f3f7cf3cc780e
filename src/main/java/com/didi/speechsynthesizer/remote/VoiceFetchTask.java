/*
 * A Runnable, run on the scheduler's executor, that delivers audio for one text. When a remote
 * toggle allows it and a stored voice file exists for the text, it returns that file path as a
 * single final chunk. Otherwise it posts the text through SpeechHttpClient, which calls the same
 * callback with audio or an error code.
 */
package com.didi.speechsynthesizer.remote;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.didi.speechsynthesizer.SpeechUtils;
import com.didi.speechsynthesizer.config.PlayerConfig;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.omega.OmegaReporter;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didi.speechsynthesizer.util.StorageUtils;

import java.util.HashMap;
import java.util.UUID;

/**
 * VoiceFetchTask is a Runnable fetching the voice data.
 */
public class VoiceFetchTask implements Runnable {
    private final Context context;
    private final PlayerConfig config;
    private String text;
    private FetchCallback callback;
    private SpeechHttpClient httpClient;
    private long startTime = 0;


    public interface FetchCallback {
        void onError(int error);

        void onAudio(AudioChunk chunk);
    }

    public VoiceFetchTask(Context context, PlayerConfig config, String text,
            FetchCallback callback) {
        this.context = context;
        this.config = config;
        this.text = text;
        this.callback = callback;
        httpClient = new SpeechHttpClient(context);
    }

    @Override
    public void run() {

        // Only this lookup strips "^" from the text; the HTTP fallback below still sends the
        // original text.
        if (com.didichuxing.apollo.sdk.ApolloClient.getToggle("speech_online_tts_map_voice").isAllow()) {
            startTime = System.currentTimeMillis();
            String replaceText = text.replace("^", "");
            String voicePath = buildUrl(replaceText);
            if (!TextUtils.isEmpty(voicePath) && StorageUtils.hasVoiceFile(context, voicePath)) {
                // Waits 50 ms, then records the time elapsed since startTime before delivering the
                // file chunk, which has a filePath and index -1 but no data set here.
                SystemClock.sleep(50);
                SpeechLogger.logI("the voice file ----->>" + voicePath + "--" + text);
                OmegaReporter.trackHttpTime(text, System.currentTimeMillis() - startTime);
                AudioChunk audioChunk = new AudioChunk();
                audioChunk.filePath = voicePath;
                audioChunk.index = -1;
                callback.onAudio(audioChunk);
                return;
            }
        }

        // get parameters from config
        HashMap params = config.getParams();

        String requestId = UUID.randomUUID().toString();

        httpClient.requestSynthesis(params, text, requestId, callback);
    }

    private String buildUrl(String text) {
        // Reads the server address from the PlayerConfig singleton rather than from the config
        // passed in; an empty address gives an empty path, which skips the file lookup.
        String serverUrl = PlayerConfig.getInstance().getServerUrl();
        return !TextUtils.isEmpty(serverUrl) ? SpeechUtils.buildVoiceUrl(serverUrl, text) : "";
    }

}
