package com.didi.speechsynthesizer.player;

public interface SynthesisListener {

    /**
     * Notifies client the synthesis is processing.
     */
    void onStart(BasePlayer task);

    /**
     * notifies client the buffer to send to Audio track play.
     */
    void onAudioData(BasePlayer task, byte[] buffer, int size);

    void onProgress(BasePlayer task,int processC);

    /**
     * Notifies client the synthesis is paused. This takes effect when call {@link BasePlayer#pause()}
     */
    void onPause(BasePlayer task);

    /**
     * Notifies client the synthesis is resumed.
     */
    void onResume(BasePlayer task);

    /**
     * Notifies client the synthesis has finished.
     */
    void onFinish(BasePlayer task);


}
