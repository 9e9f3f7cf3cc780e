/*
 * Plays an in-memory byte array through the player inherited from AudioPlayTask, as one queued
 * task. Its int result is the task's own hashCode, and TaskPool.cancelByTag compares against that
 * value to find the task again.
 */
package com.didichuxing.driver.sdk.tts.playtask;

import android.content.Context;

import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.tts.AudioPlayTask;
import com.didichuxing.driver.sdk.tts.PlayData;
import com.didichuxing.driver.sdk.tts.PlayListener;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.queue.TaskResult;

/**
 * 流播放任务
 */
public class BytePlayTask extends AudioPlayTask {

    public BytePlayTask(Context context, Priority priority, PlayData playData, PlayListener listener, String tag, String category, String label) {
        super(context, priority, playData, listener, tag, category, label);
    }

    /**
     * With an empty tag, category and label, Dispatcher.reportQueueTime skips the queue-time
     * tracking for this task.
     */
    public BytePlayTask(Context context, Priority priority, PlayData playData, PlayListener listener) {
        this(context, priority, playData, listener, "", "", "");
    }

    @Override
    protected Integer doInBackground(final TaskResult.Callback<Integer> taskCallback) throws Exception {
        return play(taskCallback);
    }

    protected Integer play(final TaskResult.Callback<Integer> callback) throws Exception {
        Logger.getInstance().log("TaskPool BytePlayTask");
        // When player is null nothing plays, but the same hashCode result is still returned.
        if (player != null) {
            runSync();
            player.playBytes(context, playData.getBytes());
        }
        return hashCode();
    }
}
