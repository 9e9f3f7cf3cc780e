/*
 * A FIFO audio buffer: write wraps each byte array in an AudioChunk numbered from 0 and queues it,
 * take waits for the next chunk, and the write and take counters together with finished decide
 * isDone.
 */
package com.didi.speechsynthesizer.data.cache;

import com.didi.speechsynthesizer.data.AudioBuffer;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.util.concurrent.LinkedBlockingQueue;

public class QueueAudioBuffer implements AudioBuffer {

    protected LinkedBlockingQueue<AudioChunk> queue = new LinkedBlockingQueue<>();
    // 标志合成的过程是否完结
    protected boolean finished;
    // 已放入缓冲区的数据个数
    private int writeCount;
    // 已被取走的数据个数
    protected int takenCount;

    public void enqueue(AudioChunk chunk) {
        synchronized (queue) {
            queue.add(chunk);
        }
    }

    @Override
    public synchronized void write(byte[] data) {
        AudioChunk chunk = new AudioChunk();
        chunk.data = data;
        chunk.index = writeCount;
        chunk.sessionId = sessionId;
        enqueue(chunk);
        writeCount++;
    }

    @Override
    public boolean isDone() {
        // Done only when the producer marked finished and every written chunk was taken; for
        // example 3 writes, 3 takes and finished true.
        return finished && takenCount >= writeCount && queue.isEmpty();
    }

    /**
     * Waits while the queue is empty, so callers check isDone first; an interrupt returns null and
     * leaves takenCount unchanged.
     */
    @Override
    public AudioChunk take() {
        AudioChunk r = null;
        try {
            r = queue.take();
            takenCount++;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * Zeroes the counters and the flag but keeps any queued chunks; clear empties the queue before
     * calling this.
     */
    @Override
    public void reset() {
        writeCount = 0;
        sessionId = 0;
        takenCount = 0;
        finished = false;
    }

    @Override
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public void clear() {
        if (queue != null) {
            queue.clear();
        }
        reset();
        SpeechLogger.logD("clearCache data  buffer size =  " + queue.size());
    }

    private int sessionId;
}
