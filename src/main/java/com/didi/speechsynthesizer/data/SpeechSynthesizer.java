package com.didi.speechsynthesizer.data;

/**
 * A source of synthesized audio: online (OrderedAudioCache) or embedded (SynthesisCacheManager).
 */
public interface SpeechSynthesizer {

    void synthesize(String text, String voice);

    void cancel();

    void setPaused(boolean paused);

    void setListener(SynthesisResultListener listener);

    int setParameter(String factor);

    int setOption(boolean condition);

    void release();

    AudioBuffer asBuffer();
}
