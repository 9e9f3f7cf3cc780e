/*
 * Plays synthesized speech one chunk at a time through an Android MediaPlayer, pulling the chunks
 * from an AudioSource. play() submits a PrepareTask to a single-thread executor. The task waits
 * for data, then plays either in-memory bytes, by first writing them to a temporary file, or a
 * named file under the "tts/voice" directory. When a chunk completes, the completion listener
 * either schedules the next chunk or ends playback through stopInternal. stopInternal also handles
 * every error and releases the player. The state field steers the wait loop, and playLock
 * serialises MediaPlayer preparation against stopping.
 */
package com.didi.speechsynthesizer.player2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.TextUtils;

import com.didi.speechsynthesizer.config.PlayerConfig;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.data.AudioSource;
import com.didi.speechsynthesizer.player.BasePlayer;
import com.didi.speechsynthesizer.player.SynthesisListener;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didi.speechsynthesizer.util.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FilePlayer extends BasePlayer {
    /**
     * Only IDLE (initial), PLAYING, PAUSED and STOPPED are ever assigned in this class;
     * PrepareTask's wait loop ends on STOPPED or FINISHED.
     */
    private final int STATE_IDLE = 0;
    private final int STATE_PLAYING = 1;
    private final int STATE_PAUSED = 2;
    private final int STATE_STOPPED = 3;
    private final int STATE_FINISHED = 4;
    private int state = STATE_IDLE;

    private MediaPlayer mediaPlayer;
    private ExecutorService executor;
    /**
     * Holds the temporary file of the chunk being played from bytes; each playBytes call replaces
     * it, and the completion listener deletes it.
     */
    private File tempFile;
    private final Context context;
    /**
     * Lock object for the reset-through-start sequence and the finished flag, so stopInternal
     * cannot stop the MediaPlayer in the middle of a preparation on the executor thread.
     */
    private byte[] playLock = new byte[0];

    public FilePlayer(Context context, AudioSource task, PlayerConfig config, SynthesisListener listener) {
        this.context = context;
        this.task = task;
        this.config = config;
        this.listener = listener;
        initResources();
    }

    protected void initResources() {
        // A single worker thread runs the PrepareTasks one after another, so chunks are prepared
        // and started in the order they are scheduled.
        executor = Executors.newSingleThreadExecutor();
        createPlayer();
    }

    private void createPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The temporary file is no longer needed once its audio has played to the end, so
                // it is removed before the next chunk creates a new one.
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                    SpeechLogger.logD(tempFile.getName() + " deleted");
                }
                // For example, with three chunks the first two completions reschedule without
                // resetting the source, and the third, once the task reports finished, releases
                // the player and fires onFinish.
                if (task.isFinished()) {
                    stopInternal(false,true);
                } else {
                    schedulePlayback(false);
                }
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                SpeechLogger.logE("MediaPlayer  is error==" + what);
                // An error ends playback exactly like a natural end, including the onFinish
                // callback.
                stopInternal(false,true);
                return false;
            }
        });
    }

    public void requestPlayback() {
        schedulePlayback(true);
    }

    private void schedulePlayback(boolean enqueue) {
        // Only requestPlayback passes true, which rewinds the source to its start. The completion
        // path passes false so the next chunk follows on.
        if (enqueue && task != null) {
            task.reset();
        }
        setState(STATE_PLAYING);
        // Preparation runs on the executor thread because PrepareTask may wait for data and calls
        // the blocking prepare().
        executor.execute(new PrepareTask());
    }

    @Override
    public void play() {
        SpeechLogger.logI("  play  ");
        if (listener != null) {
            listener.onStart(this);
            listener.onResume(this);
        }
        // after pause() this resumes where the voice stopped; only a new play starts the source over
        boolean resume = state == STATE_PAUSED;
        setState(STATE_PLAYING);
        // If the pause came while nothing was sounding, for example between chunks, paused is
        // false and only the state changes here.
        if (!resume) {
            requestPlayback();
        } else if (paused) {
            paused = false;
            mediaPlayer.start();
        }
    }

    @Override
    public void stop() {
        setState(STATE_STOPPED);
        // MediaPlayer.stop() is only called while audio is sounding, and no chunk is fetched here.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void pause() {
        setState(STATE_PAUSED);
        // Records whether sound was actually interrupted, so that play() calls start() only on a
        // player that was really paused.
        paused = mediaPlayer != null && mediaPlayer.isPlaying();
        if (paused) {
            mediaPlayer.pause();
        }
        if (listener != null) {
            listener.onPause(this);
        }
    }


    @Override
    protected void stopInternal(boolean stopImmediately, boolean playedInCompletion) {
        SpeechLogger.logI("player will stop");
        // Progress value 4001 is reported only for a completion-driven, non-immediate end after
        // started was set, and while finished is false.
        if (!finished && playedInCompletion && !stopImmediately && started) {
            listener.onProgress(this, 4001);
        }
        synchronized (playLock) {
            // finished is set under the same lock right after start(), so this stops only a player
            // that was fully started and cannot interleave with a preparation.
            if (finished) {
                finished = false;
                mediaPlayer.stop();
            }
        }
        // After this, mediaPlayer is null; createPlayer runs only from initResources, so this
        // instance does not get a new MediaPlayer.
        releasePlayer();
        SpeechLogger.logV(" player released");
        // onFinish is fired only for ends that came from completion, an error or a failed
        // preparation, which all pass true.
        if (playedInCompletion) {
            listener.onFinish(this);
        }
    }



    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    protected void setState(int state) {
        this.state = state;
    }

    private class PrepareTask implements Runnable {
        @Override
        public void run() {
            synchronized (this) {
                if (task == null) {
                    return;
                }
                // wait until data is available or playback was stopped
                while (!task.hasData() && state != STATE_STOPPED && state != STATE_FINISHED) {
                    // Polls every 20 ms, blocking the executor thread until one of the loop
                    // conditions changes.
                    SystemClock.sleep(20);
                }
                // A null chunk plays nothing, so no completion callback follows and no further
                // PrepareTask is scheduled from here.
                AudioChunk availablePackage = task.nextChunk();
                if (availablePackage != null) {
                    SpeechLogger.logD("  PlayerTask  availablePackage =  " + availablePackage.id);
                    byte[] data = availablePackage.data;
                    String audioPath = availablePackage.filePath;
                    // An empty or null file path means the audio is carried in memory as raw
                    // bytes.
                    if (TextUtils.isEmpty(audioPath)) {
                        playBytes(data);
                    } else {
                        playFile(audioPath);
                    }
                }
            }
        }

        private void playBytes(byte[] data) {
            FileOutputStream fos = null;
            FileInputStream fis = null;
            try {
                // Created with the "tts" prefix in the directory StorageUtils returns for an empty
                // subpath.
                tempFile = File.createTempFile("tts", null, StorageUtils.getExternalOrInternalDir(context, ""));
                // A fallback in case the completion listener never runs and the file is not
                // deleted there.
                tempFile.deleteOnExit();
                fos = new FileOutputStream(tempFile);
                fos.write(data);
                // Closed before the read so all bytes are flushed to the file; the finally block
                // closes it again harmlessly.
                fos.close();
                synchronized (playLock) {
                    // reset() returns the MediaPlayer to the idle state, which setDataSource
                    // requires, after a previous chunk.
                    mediaPlayer.reset();
                    fis = new FileInputStream(tempFile);
                    mediaPlayer.setDataSource(fis.getFD());
                    // The input stream is closed right after setDataSource hands over its
                    // descriptor; the finally block covers the paths where this line is not
                    // reached.
                    fis.close();

                    mediaPlayer.setAudioStreamType(config.getStreamType());
                    // Synchronous prepare, so start() follows only once the data is decoded and
                    // ready.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    finished = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
                stopInternal(false, true);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                stopInternal(false, true);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                stopInternal(false, true);
            } catch (Exception e) {
                e.printStackTrace();
                stopInternal(false, true);
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        private void playFile(String filePath) {
            try {
                synchronized (playLock) {
                    mediaPlayer.reset();
                    // The chunk's file path is taken as relative to the "tts/voice" storage
                    // directory.
                    mediaPlayer.setDataSource(StorageUtils.getDirPath(context, "tts/voice") + File.separator + filePath);
                    mediaPlayer.setAudioStreamType(config.getStreamType());
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    finished = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
                stopInternal(false, true);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                stopInternal(false, true);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                stopInternal(false, true);
            } catch (Exception e) {
                e.printStackTrace();
                stopInternal(false, true);
            }
        }
    }
}
