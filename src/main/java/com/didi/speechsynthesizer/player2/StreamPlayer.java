/*
 * Streams synthesized audio from an AudioBuffer into an AudioTrackPlayer on a single background
 * pump thread. play() starts a PumpTask when none is running. The pump then loops while the state
 * is PLAYING, pulling chunks and writing them through feedData. Any part a write does not accept,
 * or a whole chunk that arrives during a pause, is held in leftover and fed first on the next
 * round. Pausing or stopping ends the loop, and the next play() starts a new pump. When the buffer
 * is finished, the pump calls onFinish and ends unless play() is called again.
 */
package com.didi.speechsynthesizer.player2;

import com.didi.speechsynthesizer.data.AudioBuffer;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.config.PlayerConfig;
import com.didi.speechsynthesizer.player.AudioTrackPlayer;
import com.didi.speechsynthesizer.player.BasePlayer;
import com.didi.speechsynthesizer.player.SynthesisListener;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StreamPlayer extends BasePlayer {
    private final int STATE_IDLE = 0;
    private final int STATE_PLAYING = 1;
    private final int STATE_PAUSED = 2;
    private final int STATE_STOPPED = 3;
    private final int STATE_FINISHED = 4;
    /**
     * Volatile because it is written by caller threads and read by the pump loop on the executor
     * thread.
     */
    private volatile int state = STATE_IDLE;

    private ExecutorService executor;
    private AudioTrackPlayer decoder;

    private AudioBuffer dataSource;
    private PumpTask pumpTask;
    /**
     * True while no pump loop is running. It is set false when a PumpTask begins and true when it
     * exits.
     */
    private volatile boolean pumpIdle = true;
    /**
     * Audio not yet accepted by the decoder. While it is non-null, the pump feeds it again before
     * pulling a new chunk.
     */
    private volatile byte[] leftover;

    public StreamPlayer(AudioBuffer dataSource, PlayerConfig config, SynthesisListener listener) {
        this.dataSource = dataSource;
        this.config = config;
        this.listener = listener;
        initResources();
    }

    protected void initResources() {
        decoder = new AudioTrackPlayer(config.getStreamType());
        executor = Executors.newSingleThreadExecutor();
    }

    private void feedData(byte[] chunk) {
        // A chunk arriving during a pause is kept whole rather than written, so none of it is lost
        // across pause and play.
        if (state == STATE_PAUSED) {
            leftover = chunk;
            return;
        }
        if (decoder != null) {
            int bytesWritten = decoder.writeAudio(chunk);
            // The listener receives the raw return value of writeAudio, before it is clamped
            // below.
            if (listener != null) {
                listener.onAudioData(this, chunk, bytesWritten);
            }
            // For example, writing a 1000-byte chunk that returns 600 keeps the last 400 bytes. A
            // negative return is treated as 0, so the whole chunk is kept.
            if (bytesWritten < chunk.length) {
                // keep the part the decoder did not accept for the next round
                bytesWritten= bytesWritten<0?0:bytesWritten;
                leftover = new byte[chunk.length - bytesWritten];
                try {
                    System.arraycopy(chunk, bytesWritten, leftover, 0, chunk.length - bytesWritten);
                } catch (NullPointerException ignored) {
                }
            } else {
                leftover = null;
            }
        }
    }

    @Override
    public void play() {
        if (ready) {
            ready = false;
            // When ready is set, a fresh decoder is built, constructed from getPriority() rather
            // than the configured stream type.
            decoder = new AudioTrackPlayer(getPriority());
        }
        SpeechLogger.logI("  play  ");
        if (listener != null) {
            listener.onStart(this);
            listener.onResume(this);
        }
        setState(STATE_PLAYING);
        // A new pump is submitted only when no loop is running, so two pumps never feed the
        // decoder at once.
        if (pumpIdle || pumpTask == null) {
            pumpTask = new PumpTask();
            executor.execute(pumpTask);
        }
        decoder.play();
    }

    @Override
    public void stop() {
        SpeechLogger.logI("  stop  ");
        setState(STATE_STOPPED);
        if (decoder != null) {
            decoder.stop();
        }
        // Cleared so a later play() does not replay bytes from before the stop.
        leftover = null;
    }

    @Override
    public void pause() {
        setState(STATE_PAUSED);
        if (decoder != null) {
            decoder.pause();
        }
        if (listener != null) {
            listener.onPause(this);
        }
    }

    /**
     * Ends the pump thread for good, also one waiting for a piece; the player is not played again.
     */
    public void release() {
        stop();
        executor.shutdownNow();
    }

    protected void setState(int state) {
        this.state = state;
    }

    private class PumpTask implements Runnable {
        @Override
        public void run() {
            synchronized (this) {
                pumpIdle = false;
                // Any state other than PLAYING, or a null source, ends the loop; pause and stop
                // exit this way.
                while (isPlaying() && dataSource != null) {
                    if (dataSource.isFinished()) {
                        // the end of the source ends playing; a play() from onFinish keeps the pump going
                        setState(STATE_FINISHED);
                        if (listener != null) {
                            listener.onFinish(StreamPlayer.this);
                            SpeechLogger.logI("------  onSpeechFinish ---------");
                            leftover = null;
                        }
                        continue;
                    }
                    // The volatile field is read once, so a concurrent stop() clearing it cannot
                    // null it out between the check and the feed.
                    byte[] rest = leftover;
                    if (rest != null) {
                        feedData(rest.clone());
                    } else {
                        // an interrupted wait (release) gives no piece
                        AudioChunk chunk = dataSource.nextChunk();
                        if (chunk != null) {
                            feedData(chunk.data);
                        }
                    }
                }
                // Marks the pump as gone so the next play() submits a new one.
                pumpIdle = true;
                SpeechLogger.logD("------thread died---------  " + this);
            }
        }

        public boolean isPlaying() {
            return state == STATE_PLAYING;
        }
    }
}
