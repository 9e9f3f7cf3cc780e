/*
 * Defines a pausable audio recorder with start, pause, resume and stop controls, plus a listener
 * told of each state change and of periodic progress ticks.
 */
package com.didi.sdk.audiorecorder.core;

public interface Recorder {
    void start();

    void stop();

    void pause();

    void resume();

    boolean isRecording();

    void setListener(RecorderListener listener);

    interface RecorderListener {
        void onStart(String fileName);

        void onResume(String fileName);

        /**
         * @param duration 当前录制时间
         */
        void onTick(int duration);

        void onPause();

        void onStop();
    }
}
