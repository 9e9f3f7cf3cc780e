/*
 * Adapts an embedded synthesis engine to the SpeechSynthesizer and AudioBuffer interfaces. The
 * engine pushes audio blocks into onAudioData, which forwards them to the listener and writes them
 * into a QueueAudioBuffer, and the engine's ready callback marks that buffer finished. Consumers
 * get this object from asBuffer and read through take and isDone, which delegate to the same
 * queue.
 */
package com.didi.speechsynthesizer.data.cache;

import android.content.Context;

import com.didi.speechsynthesizer.config.PlayerConfig;
import com.didi.speechsynthesizer.data.AudioBuffer;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.data.EmbeddedSynthesizerEngine;
import com.didi.speechsynthesizer.data.SpeechSynthesizer;
import com.didi.speechsynthesizer.data.SpeechEngineLoader;
import com.didi.speechsynthesizer.data.SynthesisResultListener;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

public class SynthesisCacheManager implements EmbeddedSynthesizerEngine.EngineCallback, SpeechSynthesizer, AudioBuffer {

    private SpeechEngineLoader engine;
    private AudioBuffer buffer = new QueueAudioBuffer();
    private SynthesisResultListener listener;
    private boolean paused;

    public SynthesisCacheManager(Context context, PlayerConfig config) {
        engine = new SpeechEngineLoader(context, config, this);
        // The buffer is marked finished here, and until then isDone stays false.
        engine.setReadyListener(new SpeechEngineLoader.ReadyListener() {
            @Override
            public void onReady() {
                buffer.setFinished(true);
            }
        });
    }

    @Override
    public void write(byte[] data) {
        buffer.write(data);
    }

    @Override
    public boolean isDone() {
        return buffer.isDone();
    }

    @Override
    public AudioChunk take() {
        return buffer.take();
    }

    @Override
    public void reset() {
        buffer.reset();
    }

    @Override
    public void setFinished(boolean finished) {
        buffer.setFinished(finished);
    }

    @Override
    public void clear() {
        buffer.clear();
    }

    /**
     * Clearing first empties the queue and resets finished and the counters, so audio left from an
     * earlier text does not mix into this one.
     */
    @Override
    public void synthesize(String text, String voice) {
        buffer.clear();
        engine.reset();
        engine.synthesize(text, voice);
    }

    @Override
    public void cancel() {
        engine.reset();
        buffer.clear();
        SpeechLogger.logD("  ----------cancel---------  ");
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void setListener(SynthesisResultListener listener) {
        this.listener = listener;
        engine.setListener(listener);
    }

    @Override
    public int setParameter(String factor) {
        return engine.setParameter(factor);
    }

    @Override
    public int setOption(boolean condition) {
        return engine.setOption(condition);
    }

    /**
     * cancel runs first, so the engine is reset and the queue emptied before the engine is
     * released.
     */
    @Override
    public void release() {
        SpeechLogger.logD("  ----------releaseSynthesizer---------  ");
        cancel();
        engine.release();
    }

    /**
     * The listener gets each block with a null source and a false last flag, and the buffer gets
     * it right after; 0 is returned on every path.
     */
    @Override
    public int onAudioData(byte[] data) {
        if (listener != null) {
            listener.onAudio(null, data, false);
        }
        buffer.write(data);
        return 0;
    }

    @Override
    public AudioBuffer asBuffer() {
        return this;
    }

}
