/*
 * Plays the raw resource given by playData.getRaw() through the inherited player, as one queued
 * task whose int result is its own hashCode, the value TaskPool.cancelByTag compares with.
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
 * 原始资源播放任务
 */
public class RawPlayTask extends AudioPlayTask {

    public RawPlayTask(Context context, Priority priority, PlayData playData, PlayListener listener, String tag, String category, String label) {
        super(context, priority, playData, listener, tag, category, label);
    }

    @Override
    protected Integer doInBackground(final TaskResult.Callback<Integer> taskCallback) throws Exception {
        return play(taskCallback);
    }

    /**
     * runSync() precedes playRaw, as in the byte and file tasks. With a null player neither call
     * runs and the task still returns hashCode.
     */
    protected Integer play(final TaskResult.Callback<Integer> callback) throws Exception {
        Logger.getInstance().log("TaskPool RawPlayTask");
        if (player != null) {
            runSync();
            player.playRaw(context, playData.getRaw());
        }
        return hashCode();
    }
}
