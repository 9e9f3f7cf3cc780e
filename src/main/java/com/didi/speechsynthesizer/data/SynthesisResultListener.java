package com.didi.speechsynthesizer.data;

public interface SynthesisResultListener {

    void onChunkReceived(AudioSource source, int sessionId);

    /**
     * code 0 means synthesis finished; others are SpeechHttpClient error codes.
     */
    void onStatus(AudioSource source, int code, String message);

    void onAudio(AudioSource source, byte[] data, boolean last);
}
