/*
 * Base for queued TTS tasks: holds the play data, context and listeners, and turns task lifecycle
 * calls into listener notices posted through HandlerUtil. Each notice carries the task's hashCode,
 * the same id that TtsFacade returns and that its cancel takes. onPrepare and onComplete reach any
 * PlayListener, while release and notifyListenerEnd reach only an ExtendedPlayListener. cancel
 * adds a break event when a tag is set.
 */
package com.didichuxing.driver.sdk.tts;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.util.HandlerUtil;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.didichuxing.apollo.sdk.ApolloParams;
import com.didichuxing.driver.sdk.tts.queue.Task;
import com.garvidor.didi.util.PassengerEventTracker;

public abstract class BaseTtsTask extends Task<PlayData, Integer> {

    public interface SegmentCallback {
        void onSegmentComplete(int position);
    }

    protected final PlayData playData;
    protected final Context context;
    protected final PlayListener listener;
    protected final ExtendedPlayListener hookListener;
    /** 默认值0.6 */
    protected float speedRatio = 0.6f;

    public BaseTtsTask(Context context, Priority priority, PlayData playData, PlayListener listener, String tag, String category, String label) {
        // Without play data, the task gets Priority.INVALID and a null playData, whatever priority
        // was passed.
        if (playData != null) {
            this.priority = priority;
            this.playData = playData;
        } else {
            this.priority = Priority.INVALID;
            this.playData = null;
        }
        this.context = context;
        this.listener = listener;
        // hookListener is set only when the listener also implements ExtendedPlayListener; a null
        // listener fails the instanceof test anyway.
        this.hookListener = (listener == null || !(listener instanceof ExtendedPlayListener))
                ? null : (ExtendedPlayListener) listener;
        this.tag = tag;
        this.category = category;
        this.label = label;
        // 设置倍率
        ApolloConfig apolloConfig = ApolloClient.getConfig("DComponet_Audio_play_timeout_param");
        // speedRatio stays at 0.6 unless the remote config switch is on and has params; then
        // timeSpeedParam overrides it, again falling back to 0.6.
        if (apolloConfig.isEnabled()) {
            ApolloParams apolloParams = apolloConfig.getParams();
            if (apolloParams != null) {
                speedRatio = apolloParams.getFloat("timeSpeedParam", 0.6f);
            }
        }
    }

    @Override
    public final void onPrepare() {
        HandlerUtil.post(segmentStartNotifier);
    }

    @Override
    public final void onComplete() {
        HandlerUtil.post(completionNotifier);
    }


    /**
     * Each runnable is built once per task, so every post reuses the same instance.
     */
    private final Runnable segmentStartNotifier = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onSegmentDone(BaseTtsTask.this.hashCode());
            }
        }
    };


    private final Runnable completionNotifier = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onTaskEnd(BaseTtsTask.this.hashCode());
            }
        }
    };

    public final void release() {
        HandlerUtil.post(listenerStartNotifier);
    }

    private final Runnable listenerStartNotifier = new Runnable() {
        @Override
        public void run() {
            if (hookListener != null) {
                hookListener.onTaskStarted(BaseTtsTask.this.hashCode());
            }
        }
    };

    public final void notifyListenerEnd() {
        HandlerUtil.post(listenerEndNotifier);
    }

    private final Runnable listenerEndNotifier = new Runnable() {
        @Override
        public void run() {
            if (hookListener != null) {
                hookListener.onTaskFinished(BaseTtsTask.this.hashCode());
            }
        }
    };

    @Override
    public String getText() {
        // Null play data and empty text both yield an empty string rather than null.
        if (playData != null && !TextUtils.isEmpty(playData.getText())) {
            return playData.getText();
        }
        return "";
    }

    @Override
    public void cancel() {
        // The base cancel runs first, and the break event then records the text from getText.
        super.cancel();
        if (!TextUtils.isEmpty(tag)) {
            PassengerEventTracker.trackNaviVoiceBreak(tag, category, label, getText());
        }
    }
}
