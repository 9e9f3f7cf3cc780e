/*
 * Plays an audio file as one queued task, handing its absolute path to the inherited player; the
 * int result is the task's own hashCode, the value TaskPool.cancelByTag matches on.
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
 * 文件播放任务
 */
public class FilePlayTask extends AudioPlayTask {

    public FilePlayTask(Context context, Priority priority, PlayData playData, PlayListener listener, String tag,
            String category, String label) {
        super(context, priority, playData, listener, tag, category, label);
    }

    @Override
    protected Integer doInBackground(final TaskResult.Callback<Integer> taskCallback) throws Exception {
        return play(taskCallback);
    }

    /**
     * Whenever a player exists, playData.getFile() must be non-null, because its path is read
     * right here. Without a player nothing plays and only hashCode is returned.
     */
    protected Integer play(final TaskResult.Callback<Integer> callback) throws Exception {
        Logger.getInstance().log("TaskPool  FilePlayTask");
        if (player != null) {
            runSync();
            player.playFile(context, playData.getFile().getAbsolutePath());
        }
        return hashCode();
    }
}
