// Stand-in for the maker's speech-recognition SDK callback.
package com.didi.speech.asr;

public interface VoiceClientStatusChangeListener {
    void onClientStatusChange(int status, Object obj);

    void onError(int type, int errorCode, Object obj);
}
