/*
 * Plays a sequence of mixed items (text, bytes, raw resources, files) as a single queue entry. The
 * constructor turns each PlayData in the list into a child task, and play runs the children one
 * after another on the calling thread, each through its own runTask. All children report to one
 * ForwardingPlayListener wrapped around the caller's listener. Cancelling the list sets its own
 * flag, which makes the loop skip every remaining child, and also cancels the child that is
 * running.
 */
package com.didichuxing.driver.sdk.tts.playtask;

import android.content.Context;

import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.tts.BaseTtsTask;
import com.didichuxing.driver.sdk.tts.ForwardingPlayListener;
import com.didichuxing.driver.sdk.tts.PlayData;
import com.didichuxing.driver.sdk.tts.PlayListener;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.queue.Task;
import com.didichuxing.driver.sdk.tts.queue.TaskResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表播放任务
 */
public class ListPlayTask extends BaseTtsTask {

    /**
     * Children are kept in list order. Items whose data type createTask does not recognise are
     * left out, so this list can be shorter than the data list.
     */
    List<Task> tasks = new ArrayList<>();

    public ListPlayTask(Context context, Priority priority, PlayData playData, PlayListener listener, String tag, String category, String label) {
        super(context, priority, playData, listener, tag, category, label);
        ForwardingPlayListener forwardingPlayListener = new ForwardingPlayListener(listener);
        for (PlayData d : playData.getDataList()) {
            Task task = createTask(context, priority, d, forwardingPlayListener, tag, category, label);
            if (task != null) {
                tasks.add(task);
            }
        }
    }

    public ListPlayTask(Context context, Priority priority, PlayData playData, PlayListener listener) {
        this(context, priority, playData, listener, "", "", "");
    }

    @Override
    public boolean isAsync() {
        // Returning false makes Task.runTask take the runAsync path, so play runs on the shared
        // single-thread executor, bounded by any timeout set on the list.
        return false;
    }

    @Override
    protected Integer doInBackground(final TaskResult.Callback<Integer> taskCallback) throws Exception {
        return play(taskCallback);
    }

    /**
     * Holds the child most recently started by play, so that cancel can stop the one playing now.
     */
    private Task currentTask = null;

    protected Integer play(final TaskResult.Callback<Integer> callback) throws Exception {
        Logger.getInstance().log("TaskPool ListPlayTask  size" + (tasks != null ? tasks.size() : 0));
        for (Task task : tasks) {
            // After a cancel the loop keeps walking but skips each remaining child, so play still
            // returns normally with its hashCode.
            if (canceled) {
                Logger.getInstance().log("TaskPool ListPlayTask  canceled  throw data");
                continue;
            }
            currentTask = task;
            try {
                task.runTask();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return hashCode();
    }

    @Override
    public void cancel() {
        super.cancel();
        if (currentTask != null) {
            currentTask.cancel();
        }
    }

    private BaseTtsTask createTask(Context context, Priority priority, PlayData playData, PlayListener listener, String tag, String category, String label) {
        if (playData.getDataType() == PlayData.DataType.DATA_TYPE_TXT) {
            return new TextPlayTask(context, priority, playData, listener, tag, category, label);
        }

        if (playData.getDataType() == PlayData.DataType.DATA_TYPE_BYTE) {
            return new BytePlayTask(context, priority, playData, listener, tag, category, label);
        }

        if (playData.getDataType() == PlayData.DataType.DATA_TYPE_RAW) {
            return new RawPlayTask(context, priority, playData, listener, tag, category, label);
        }

        if (playData.getDataType() == PlayData.DataType.DATA_TYPE_FILE) {
            return new FilePlayTask(context, priority, playData, listener, tag, category, label);
        }

        return null;
    }
}
