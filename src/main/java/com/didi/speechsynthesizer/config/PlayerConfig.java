package com.didi.speechsynthesizer.config;

import android.media.AudioManager;

import java.util.HashMap;

/**
 * Shared player and request settings: the parameters set on the synthesizer, the stream type and the
 * voice-file server.
 */
public class PlayerConfig {

    private static final PlayerConfig INSTANCE = new PlayerConfig();

    private final HashMap<String, Object> params = new HashMap<>();
    private int streamType = AudioManager.STREAM_MUSIC;
    private String serverUrl;

    public static PlayerConfig getInstance() {
        return INSTANCE;
    }

    public HashMap getParams() {
        return params;
    }

    public void setParam(String key, Object value) {
        params.put(key, value);
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
