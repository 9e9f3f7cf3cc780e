package com.didi.speechmic;

/**
 * A speech engine takes commands through send and reports events to its listeners.
 */
public interface SpeechEngine {

    void registerListener(SpeechEventListener listener);

    void unregisterListener(SpeechEventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
