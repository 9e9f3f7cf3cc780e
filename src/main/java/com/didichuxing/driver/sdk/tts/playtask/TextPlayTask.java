/*
 * Speaks a text through the shared TtsController as one queued task, using the task's hashCode as
 * the play id for both speak and cancel. Since isAsync is true, Task.runTask runs it through
 * runSync: play starts speaking and returns, and later the TTS onComplete or onFail callback calls
 * callback.accept, which releases the waiting runSync. Success and failure are tracked by tag, and
 * a failure or a cancel also notifies the listener that playback ended.
 */
package com.didichuxing.driver.sdk.tts.playtask;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.tts.BaseTtsTask;
import com.didichuxing.driver.sdk.tts.PlayData;
import com.didichuxing.driver.sdk.tts.PlayListener;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.TtsCallbacks;
import com.didichuxing.driver.sdk.tts.TtsController;
import com.didichuxing.driver.sdk.tts.queue.TaskResult;
import com.garvidor.didi.util.PassengerEventTracker;

/**
 * 文本播放任务
 */
public class TextPlayTask extends BaseTtsTask {


    public TextPlayTask(Context context, Priority priority, PlayData playData, PlayListener listener, String tag, String category, String label) {
        super(context, priority, playData, listener, tag, category, label);
    }

    public TextPlayTask(Context context, Priority priority, PlayData playData, PlayListener listener) {
        this(context, priority, playData, listener, "", "", "");
    }

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    protected Integer doInBackground(TaskResult.Callback<Integer> callback) throws Exception {
        return play(callback);
    }

    @Override
    public void cancel() {
        canceled = true;
        // The id is captured now so that the posted runnable stops the same utterance play
        // started. The runnable runs later on the shared task executor, and any exception it
        // throws is ignored.
        final int playId = hashCode();
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    TtsController.getInstance().cancel(playId);
                    notifyListenerEnd();
                } catch (Exception e) {
                }
            }
        });
        Logger.getInstance().log("TaskPool TextPlayTask：cancel");
        // Task.cancel sets the flag again and releases the latch, so a runSync waiting for the TTS
        // callback returns at once with a null result instead of waiting for onComplete or onFail.
        super.cancel();
    }

    protected Integer play(final TaskResult.Callback<Integer> callback) throws Exception {
        Logger.getInstance().log("TaskPool TextPlayTask");
        boolean result = TtsController.getInstance().speak(playData.getText(), new TtsCallbacks.TtsCallback() {
            @Override
            public void onComplete(int errno) {
                Logger.getInstance().log("TaskPool", "TaskPool text：onSegmentComplete" + this);
                callback.accept(errno);
                reportSuccess();
            }

            @Override
            public void onDone(int errno) {
            }

            @Override
            public void onFail(int errno) {
                Logger.getInstance().log("TaskPool", "TaskPool text：onSegmentError");
                callback.accept(errno);
                PassengerEventTracker.trackPlayTtsResult("failure", "");
                reportFailure();
            }
        }, hashCode());

        // -1 marks that speak returned false; otherwise the play id is returned.
        if (result) {
            return hashCode();
        }
        return -1;
    }

    private void reportSuccess() {
        if (!TextUtils.isEmpty(tag)) {
            PassengerEventTracker.trackNaviVoiceSuccess(tag, 0L, category, label);
        }
    }

    private void reportFailure() {
        if (!TextUtils.isEmpty(tag)) {
            PassengerEventTracker.trackNaviVoiceFail(tag, 1, category, label);
        }
        notifyListenerEnd();
    }
}
