/*
 * Collects the audio chunks of one remote synthesis request and hands them out in index order.
 * startSynthesis resets the cache and submits the text to a RequestScheduler, whose fetch thread
 * calls addChunk; addChunk notifies the listener, tracks the highest index and stores each chunk
 * under its absolute index in the inherited chunks map. Readers call take and isDone, and a
 * negative chunk index marks the final chunk.
 */
package com.didi.speechsynthesizer.data.cache;

import android.content.Context;

import com.didi.speechsynthesizer.config.PlayerConfig;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.data.AudioSource;
import com.didi.speechsynthesizer.remote.RequestScheduler;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class defines the audio chunk cache. It ensures the chunks are ordered
 * by chunk index. The chunk is sent to player when it's ready.
 */

public class OrderedAudioCache extends AudioSource {

    /**
     * Highest chunk index seen so far, or the total count once the final chunk has arrived; reset
     * sets it back to 0 for each synthesis.
     */
    private int maxIndex;

    private RequestScheduler synthesisTask;

    public OrderedAudioCache(Context context, PlayerConfig config) {
        super(context, config);
    }

    @Override
    public void reset() {
        maxIndex = 0;
        super.reset();
    }

    @Override
    public void synthesize(String text, String voice) {
        startSynthesis(text);
    }

    /**
     * Start synthesis service. When result for this request received, cache
     * the speech data.
     */
    public void startSynthesis(String text) {
        reset();
        ensureTask();
        synthesisTask.submit(text);
    }

    /**
     * One scheduler is kept per cache; on later calls its reset cancels any fetch still pending
     * before the new submit.
     */
    private void ensureTask() {
        if (synthesisTask == null) {
            // create new synthesis task
            synthesisTask = new RequestScheduler(context, config, this, listener);
        } else {
            synthesisTask.reset();
        }
    }

    @Override
    public boolean isDone() {
        // Finished only when the final chunk has arrived and the reader has reached the final
        // index.
        return finished && readIndex >= maxIndex;
    }

    @Override
    public AudioChunk take() {
        synchronized (chunks) {
            if (!hasNext()) {
                return null;
            }
            // readIndex counts the chunks already taken, so keys start at 1 and the next chunk
            // sits at readIndex + 1.
            AudioChunk r = chunks.get(readIndex + 1);
            readIndex++;
            return r;
        }
    }

    @Override
    public void cancel() {
        if (synthesisTask != null) {
            synthesisTask.cancel();
        }
    }

    /**
     * Returns the first index, counting from 1, that is absent from both the caller's set and the
     * stored keys. Example: buffered {1, 2} and stored keys {3, 5} merge to {1, 2, 3, 5}, so the
     * walk stops at 4; with nothing held it returns 1.
     */
    public int findMissingIndex(Set<Integer> buffered) {
        TreeSet<Integer> items = new TreeSet<>();
        if (buffered != null) {
            items.addAll(buffered);
        }
        synchronized (chunks) {
            for (int i = 0; i < chunks.size(); i++) {
                items.add(chunks.keyAt(i));
            }
        }
        int robotIndex = 1;
        for (int i : items) {
            if (robotIndex != i)
                break;
            robotIndex++;
        }
        return robotIndex;
    }

    public void addChunk(AudioChunk chunk) {
        int sessionId = chunk.sessionId;
        listener.onChunkReceived(this, sessionId);
        updateIndex(chunk);
        storeChunk(chunk);
    }

    /**
     * A final chunk carries its index negated, so -3 sets maxIndex to 3 and marks finished; the
     * status 0 callback fires before that chunk is stored.
     */
    private void updateIndex(AudioChunk chunk) {
        if (chunk.index < 0) {
            maxIndex = -chunk.index;
            finished = true;
            listener.onStatus(this, 0, "");
        } else if (chunk.index > maxIndex) {
            maxIndex = chunk.index;
        }
    }

    private void storeChunk(AudioChunk chunk) {
        listener.onAudio(this, chunk.data, chunk.index < 0);
        // The key is recorded even when keepChunks is false, with a null value, so
        // findMissingIndex still counts that index as received.
        synchronized (chunks) {
            //设置缓存方式
            chunks.put(Math.abs(chunk.index), !keepChunks ? null : chunk);
        }
    }
}
