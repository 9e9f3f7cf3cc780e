package com.didi.speechsynthesizer.data;

import android.content.Context;
import android.util.SparseArray;

import com.didi.speechsynthesizer.config.PlayerConfig;

/**
 * A source of audio chunks indexed from 1, read in order by a player.
 */
public abstract class AudioSource {

    protected Context context;
    protected PlayerConfig config;
    protected SynthesisResultListener listener;
    protected final SparseArray<AudioChunk> chunks = new SparseArray<>();
    protected int readIndex;
    protected boolean finished;
    /**
     * When false only the indexes are kept and the players get no data.
     */
    protected boolean keepChunks = true;

    public AudioSource(Context context, PlayerConfig config) {
        this.context = context;
        this.config = config;
    }

    public void setListener(SynthesisResultListener listener) {
        this.listener = listener;
    }

    public void reset() {
        synchronized (chunks) {
            chunks.clear();
        }
        readIndex = 0;
        finished = false;
    }

    public abstract void synthesize(String text, String voice);

    public abstract boolean isDone();

    public abstract AudioChunk take();

    public abstract void cancel();

    public boolean hasNext() {
        synchronized (chunks) {
            return chunks.indexOfKey(readIndex + 1) >= 0;
        }
    }

    public boolean hasData() {
        return hasNext();
    }

    public boolean isFinished() {
        return isDone();
    }

    public AudioChunk nextChunk() {
        return take();
    }
}
