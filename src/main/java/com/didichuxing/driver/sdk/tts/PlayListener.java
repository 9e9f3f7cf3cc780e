package com.didichuxing.driver.sdk.tts;

/**
 * Receives task events keyed by the task's hashCode().
 */
public interface PlayListener {
    /**
     * invoke on segment started to play
     */
    void onSegmentDone(int id);

    void onPlaybackStateChanged(boolean isPlaying);

    /**
     * invoke on playing finish
     */
    void onTaskEnd(int id);
}
