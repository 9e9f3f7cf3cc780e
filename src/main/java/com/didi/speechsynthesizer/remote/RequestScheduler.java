/*
 * Runs remote synthesis fetches for an OrderedAudioCache and applies an optional timeout. submit
 * queues a VoiceFetchTask on one executor thread shared by every instance, so fetches run one at a
 * time in submit order. The task's callbacks run on that thread and pass audio to cache.addChunk
 * or errors to the listener. When the config's "time" parameter is positive, a delayed UI-thread
 * job cancels an unfinished fetch and reports code 3002.
 */
package com.didi.speechsynthesizer.remote;

import android.content.Context;

import com.didi.speechsynthesizer.config.PlayerConfig;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.data.SynthesisResultListener;
import com.didi.speechsynthesizer.data.cache.OrderedAudioCache;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didi.speechsynthesizer.publicutility.TtsUiThreadTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * This class execute the synthesis task.
 */

public class RequestScheduler {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private Context context;
    private Future future;
    private PlayerConfig config;
    private OrderedAudioCache cache;
    private SynthesisResultListener listener;

    public RequestScheduler(Context context, PlayerConfig config, OrderedAudioCache cache,
            SynthesisResultListener resultListener) {
        this.context = context;
        this.config = config;
        this.cache = cache;
        this.listener = resultListener;
        reset();
    }


    /**
     * Resetting is exactly cancel; the constructor calls it as well.
     */
    public void reset() {
        cancel();
    }

    public void submit(final String text) {
        future = EXECUTOR.submit(new VoiceFetchTask(context, config, text, new VoiceFetchTask.FetchCallback() {

            @Override
            public void onError(int error) {
                // clean runs before the result is forwarded, the same call cancel makes before
                // stopping the future.
                TtsUiThreadTask.clean();
                listener.onStatus(cache, error, text);
            }

            @Override
            public void onAudio(AudioChunk chunk) {
                TtsUiThreadTask.clean();
                if (cache != null) {
                    cache.addChunk(chunk);
                }
            }
        }));

        try {
            // A missing "time" gives -1 and no timer; a non-numeric value makes parseInt throw
            // into the empty catch, so the fetch, already submitted above, runs without a timer.
            int time = config.getParams().get("time") == null ? -1
                    : Integer.parseInt(config.getParams().get("time").toString());
            SpeechLogger.logI("the server set time ---->>" + time);

            if (time > 0) {
                TtsUiThreadTask.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (future != null && !future.isDone()) {
                            // Interrupts the fetch if it is still running, or drops it if still
                            // queued, when the timeout fires; the listener hears a timeout (3002).
                            future.cancel(true);
                            listener.onStatus(cache, 3002, text);
                        }
                        SpeechLogger.logI("the task is cancel");
                    }
                }, time);
            }
        } catch (Exception e) {
        }

    }

    public void cancel() {
        TtsUiThreadTask.clean();
        // cancel(true) interrupts a running fetch or drops a queued one, while a finished or
        // never-submitted future is left alone.
        if (future != null && !future.isDone()) {
            future.cancel(true);
        }
    }

}
