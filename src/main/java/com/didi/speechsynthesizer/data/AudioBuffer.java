package com.didi.speechsynthesizer.data;

/**
 * Audio handed from a synthesizer to a player.
 */
public interface AudioBuffer {

    void write(byte[] data);

    boolean isDone();

    AudioChunk take();

    void reset();

    void setFinished(boolean finished);

    void clear();

    default boolean isFinished() {
        return isDone();
    }

    default AudioChunk nextChunk() {
        return take();
    }
}
