package com.didi.speechmic;

public interface SpeechEventListener {
    void onEvent(String name, String param, byte[] data, int offset, int length);
}
