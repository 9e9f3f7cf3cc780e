/*
 * Holds TtsCallback, through which SpeechEngine reports each request's end, failure or completion
 * by id.
 */
package com.didichuxing.driver.sdk.tts;

public class TtsCallbacks {

    public interface TtsCallback {

        @Deprecated
        void onDone(int requestId);

        void onFail(int requestId);

        void onComplete(int requestId);
    }
}
