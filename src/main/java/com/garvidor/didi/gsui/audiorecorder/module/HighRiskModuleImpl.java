/*
 * Turns a matching push message into a local broadcast. When the broadcast arrives, the code
 * checks that it targets the order currently being served before speaking its text and showing a
 * countdown view. The path runs handleOrderMessage, broadcastHighRisk, a registered
 * HighRiskRecordReceiver, onHighRiskBroadcast, and finally showCountDownIfIdle.
 * showCountDownIfIdle goes through the AudioRecordHelper singleton because the receiving side is
 * static and holds no instance. A single RecordCountDownView is created lazily and reused across
 * shows.
 */
package com.garvidor.didi.gsui.audiorecorder.module;

import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.tts.PlayListener;
import com.didichuxing.driver.sdk.tts.PlayData;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.garvidor.didi.gsui.audiorecorder.AudioRecordHelper;
import com.garvidor.didi.gsui.audiorecorder.BaseAudioRecordHelper;
import com.garvidor.didi.gsui.audiorecorder.view.countdown.RecordCountDownView;
import com.garvidor.didi.model.PushMessage2;
import com.garvidor.didi.util.OmegaEventTracker;

import java.util.ArrayList;

class HighRiskModuleImpl extends BaseAudioRecordHelper implements HighRiskModule.CountingHighRiskModule {

    /**
     * The action is prefixed with the app's package name, and both the sender and the registered
     * receivers use this exact string.
     */
    private static final String recordAction =
            BaseAudioRecordHelper.getAppPackageName() + ".ACTION_START_HIGH_RISK_AUDIO_RECORD";

    private RecordCountDownView countDownView;
    /**
     * Changed only by setCounting and clearCounting, independent of whether the countdown view is
     * counting.
     */
    private boolean counting;

    @Override
    public boolean handleOrderMessage(PushMessage2 pushMessage) {
        // Only messages with both of these type values are broadcast; any other message returns
        // false and nothing is sent.
        if (pushMessage.posType == 1 && pushMessage.showType == 4) {
            broadcastHighRisk(pushMessage.msgId, pushMessage.extendValue, pushMessage.text);
            return true;
        }
        return false;
    }

    @Override
    public void setCounting() {
        counting = true;
    }

    @Override
    public void clearCounting() {
        counting = false;
    }

    @Override
    public boolean isCounting() {
        return counting;
    }

    private void broadcastHighRisk(String msgId, String extendValue, String text) {
        // These extra keys must match those read in onHighRiskBroadcast: the message id, the
        // target order id taken from extendValue, and the text to speak.
        Intent intent = new Intent(recordAction);
        intent.putExtra("highRiskMsgId", msgId);
        intent.putExtra("highRiskOrderId", extendValue);
        intent.putExtra("highRiskTts", text);
        sendLocalBroadcast(intent);
    }

    @Override
    public final void registerHighRiskReceiver(HighRiskRecordReceiver receiver) {
        // A null receiver is ignored, both here and on unregister.
        if (receiver != null) {
            registerLocalReceiver(receiver, new IntentFilter(recordAction));
        }
    }

    @Override
    public final void unregisterHighRiskReceiver(HighRiskRecordReceiver receiver) {
        if (receiver != null) {
            unregisterLocalReceiver(receiver);
        }
    }

    @Override
    public void showCountDownTips(RelativeLayout parentLayout) {
        if (parentLayout == null) {
            logInfo("HighRiskModuleImpl -> cancel showHighRiskCountDownTips (parent is null).");
            return;
        }
        if (countDownView != null && countDownView.isCounting()) {
            logInfo("HighRiskModuleImpl -> cancel showHighRiskCountDownTips(is counting).");
            return;
        }
        if (countDownView == null) {
            countDownView = new RecordCountDownView();
        } else {
            countDownView.hide();
        }
        countDownView.attach(parentLayout);
        countDownView.show();
        logInfo("HighRiskModuleImpl -> showHighRiskCountDownTips");
    }

    @Override
    public boolean isCountDownShowing() {
        return countDownView != null && countDownView.isCounting();
    }

    /**
     * Cancelling before hiding stops the countdown as well as removing it from view. Does nothing
     * if no view was ever created.
     */
    @Override
    public void hideCountDownTips() {
        if (countDownView != null) {
            countDownView.cancelCountDown();
            countDownView.hide();
        }
    }

    /**
     * The broadcast is dropped unless there is a current order whose status equals 4 and whose id
     * equals the target order id in the intent. Each rejection is logged.
     */
    static void onHighRiskBroadcast(Intent intent, RelativeLayout parentLayout) {
        NOrderInfo currentOrder = getCurrentOrder();
        if (currentOrder == null) {
            logInfo("HighRiskModuleImpl -> servingOrder is null");
            return;
        }
        if (currentOrder.mStatus != 4) {
            logBuilt("HighRiskModuleImpl -> servingOrder's status(",
                    currentOrder.mStatus + "",
                    ") dosen't match.");
            return;
        }
        String targetOrderId = intent.getStringExtra("highRiskOrderId");
        if (TextUtils.isEmpty(targetOrderId)) {
            logInfo("HighRiskModuleImpl -> targetOrderId is null");
            return;
        }
        if (!targetOrderId.equals(currentOrder.mOrderId)) {
            logBuilt("HighRiskModuleImpl -> The serving orderId(",
                    currentOrder.mOrderId,
                    ") is different with targetOrderId(",
                    targetOrderId, ").");
            return;
        }

        // With text, the countdown waits until the TTS task ends, and each finished segment
        // reports the message id to OmegaEventTracker. With empty text, the countdown is shown at
        // once.
        final String tts = intent.getStringExtra("highRiskTts");
        if (!TextUtils.isEmpty(tts)) {
            logInfo("HighRiskModuleImpl -> play tts " + tts);
            final String msgId = intent.getStringExtra("highRiskMsgId");
            ArrayList<PlayData> ttsList = new ArrayList<>();
            PlayData playData = new PlayData(tts);
            ttsList.add(playData);
            TtsFacade.speakPlayListWithPriority(ttsList,
                    Priority.PUSH_MSG_HP, new PlayListener() {

                        @Override
                        public void onPlaybackStateChanged(boolean playing) {
                        }

                        @Override
                        public void onSegmentDone(int index) {
                            OmegaEventTracker.trackBroadcastPlay(msgId);
                        }

                        @Override
                        public void onTaskEnd(int index) {
                            logInfo("HighRiskModuleImpl -> play tts complete, id = " + index);
                            showCountDownIfIdle(parentLayout);
                        }
                    });
        } else {
            logInfo("HighRiskModuleImpl -> tts is empty, showTips");
            showCountDownIfIdle(parentLayout);
        }
    }

    /**
     * Skips when a countdown is already showing, for example when two broadcasts arrive for the
     * same order.
     */
    private static void showCountDownIfIdle(RelativeLayout parentLayout) {
        if (!AudioRecordHelper.getInstance().isCountDownShowing()) {
            AudioRecordHelper.getInstance().showCountDownTips(parentLayout);
        }
    }
}
