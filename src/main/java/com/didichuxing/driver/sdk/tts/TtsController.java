/*
 * Eager singleton that forwards init, release, cancel and speak to the SpeechEngine singleton and
 * keeps no state of its own. speak returns whether the synthesizer accepted the request, and
 * cancel uses SpeechEngine's id matching.
 */
package com.didichuxing.driver.sdk.tts;

public final class TtsController extends BaseTtsController {

    private static final TtsController INSTANCE = new TtsController();

    public static TtsController getInstance() {
        return INSTANCE;
    }

    public void release() {
        SpeechEngine.getInstance().release();
    }

    public void init() {
        SpeechEngine.getInstance().initEngine();
    }

    public void cancel(int requestId) {
        SpeechEngine.getInstance().cancelById(requestId);
    }

    public boolean speak(String text, TtsCallbacks.TtsCallback callback, int requestId) {
        return SpeechEngine.getInstance().speak(text, callback, requestId);
    }

}
