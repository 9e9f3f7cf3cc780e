/*
 * Plays one PlayData item through an AudioPlayer and turns the player's segment completions into
 * task results. The constructor gives segmentCallback to a new AudioPlayer. When playback
 * finishes, fails or is stopped, that callback posts a playback-stopped notice for byte and file
 * data, records a success event when a tag is set, and passes the position to the inherited
 * resultHolder. runSync and runAsync post listener notices with playing set to true and to false
 * on the handler. cancel stops the player before the base cancel runs, so while a player is held
 * its completion callback fires first.
 */
package com.didichuxing.driver.sdk.tts;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.util.HandlerUtil;
import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.util.PassengerEventTracker;

public abstract class AudioPlayTask extends BaseTtsTask {

    protected AudioPlayer player;
    private final Runnable startNotifier = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onPlaybackStateChanged(true);
            }
        }
    };

    public AudioPlayTask(Context context, Priority priority, PlayData playData, PlayListener listener, String tag, String category, String label) {
        super(context, priority, playData, listener, tag, category, label);
        // segmentCallback is declared further down, but it is an instance field initializer, so it
        // is already set when this line runs after super returns.
        player = new AudioPlayer(segmentCallback);
    }

    protected void runSync() {
        HandlerUtil.post(startNotifier);
    }

    private final Runnable stopNotifier = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onPlaybackStateChanged(false);
            }
        }
    };


    protected void runAsync() {
        HandlerUtil.post(stopNotifier);
    }

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public void cancel() {
        try {
            if (player != null) {
                player.stop();
            }
        } catch (Throwable e) {

        }
        Logger.getInstance().debug("TaskPool", "audio cancel");
        super.cancel();
    }

    private final SegmentCallback segmentCallback = new SegmentCallback() {
        @Override
        public void onSegmentComplete(int position) {
            Logger.getInstance().debug("TaskPool", "audio：onSegmentComplete" + this);
            PlayData.DataType type = playData.getDataType();
            if (type == PlayData.DataType.DATA_TYPE_BYTE || type == PlayData.DataType.DATA_TYPE_FILE) {
                runAsync();
            }

            if (!TextUtils.isEmpty(tag)) {
                PassengerEventTracker.trackNaviVoiceSuccess(tag,0L, category, label);
            }

            resultHolder.accept(position);
        }
    };
}
