/*
 * Drives the order-flow status bar: local broadcasts about order events each set a message type
 * and ask msgBoxStore for a message box for the current serving order. When a box arrives, the
 * listener speaks its TTS unless it repeats the last spoken box. It shows the box in MsgBoxView
 * when the box matches the current order id and status. For the station-carpool-timeout type it
 * also hands the box to a MsgBoxTimer, which calls back to speak it. currentType, currentMsgBox
 * and lastPlayedMsgBox are shared by these callbacks; onCreate sets up the receiver, store and
 * timer, and onDestroy tears them down.
 */
package com.garvidor.didi.gsui.orderflow.common.component.statusbar.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.MsgBoxData.GetMsgBox;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.common.net.model.PriorityTagInfo;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.mvp.IPresenter;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.orderflow.common.component.statusbar.model.FlightStatusModel;
import com.garvidor.didi.gsui.orderflow.common.component.statusbar.model.timer.MsgBoxTimer;
import com.garvidor.didi.gsui.orderflow.common.component.statusbar.model.data.MsgBoxReceiver;
import com.garvidor.didi.gsui.orderflow.common.component.statusbar.view.MsgBoxView;
import com.garvidor.didi.gsui.orderflow.common.util.MsgBoxUtils;
import com.garvidor.didi.util.WebUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatusBarPresenter extends IPresenter<MsgBoxView> {

    /**
     * Type codes passed as the first argument of msgBoxStore.requestBox; currentType also decides
     * in onTypeChanged whether the timer is used.
     */
    private final int typeOrderStatusChanged = 1;   // 切单
    private final int typeDriverLate = 2;           // 你已迟到
    private final int typePassengerLate = 3;        // 乘客已迟到
    private final int typeStationCarpoolTimeout = 4;// 司机站还是乘客站已失效
    private final int typeArrivalDestination = 5;   //即将到达终点
    private final int typeEndCharge = 6;            //收费结果
    private final int typeRoutePlan = 7;            //路线规划
    private final int typeArrivalStartPosition = 8; //即将到达起点
    private final int typePassengerShouldArrive =9; //（你应该已经到达，乘客已到起点站）
    /**
     * Created in initMsgBoxModel and cancelled in onDestroy; when a scheduled box is ready it
     * reports back through onReady.
     */
    private MsgBoxTimer msgBoxModel;
    /**
     * Created lazily on the first tag refresh and then reused, so cancelScheduledMessages has
     * nothing to remove before that.
     */
    private MsgBoxUtils.MsgHandler msgHandler;
    /**
     * tts_priority 对应的播放优先级
     */
    private final int priorityKeyZero = 0;
    private final int priorityKeyOne = 1;
    private final int priorityKeyTwo = 2;
    /**
     * Maps a box's tts_priority to a TTS priority: keys 0, 1 and 2 give PUSH_MSG, 3 gives ORDER
     * and 4 gives PUSH_MSG_HP.
     */
    private final Map<Integer, Priority> priorityByType = new HashMap<>(10);

    public StatusBarPresenter(Context context) {
        super(context);
        priorityByType.put(priorityKeyZero, Priority.PUSH_MSG);
        priorityByType.put(priorityKeyOne, Priority.PUSH_MSG);
        priorityByType.put(priorityKeyTwo, Priority.PUSH_MSG);
        priorityByType.put(3, Priority.ORDER);
        priorityByType.put(4, Priority.PUSH_MSG_HP);
    }

    /**
     * The receiver overwrites this before each request, and the box listener reads it when a reply
     * arrives, so a reply is paired with whichever type was set last, not necessarily the one it
     * was requested for.
     */
    private int currentType = typeOrderStatusChanged;
    /**
     * Box last accepted by refreshView; isMsgValid compares against it to drop repeats, and
     * onMsgBoxClick reads its type and url.
     */
    private GetMsgBox currentMsgBox;
    /**
     * Box last spoken through tryPlayTts; compared by sceneId and oid so the same box is not
     * spoken twice in a row.
     */
    private GetMsgBox lastPlayedMsgBox;
    private MsgBoxReceiver msgBoxStore = new MsgBoxReceiver();

    /**
     * Each handled action sets currentType and then requests a box for it; any other action only
     * reaches the logging below.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            switch (intent.getAction()) {
                case "action_driver_late":
                    currentType = typeDriverLate;
                    reportCurrentType();
                    break;
                case "action_passenger_late":
                    currentType = typePassengerLate;
                    reportCurrentType();
                    break;
                case "action_station_carpool_timeout":
                    currentType = typeStationCarpoolTimeout;
                    reportCurrentType();
                    break;
                case "action_arrival_destination_before_200":
                    currentType = typeArrivalDestination;
                    reportCurrentType();
                    break;
                case "action_end_charge_success":
                    currentType = typeEndCharge;
                    // The end-charge text comes straight from the intent extra and is spoken
                    // before the box request is sent.
                    playEndChargeTts(intent);
                    reportCurrentType();
                    break;
                case "action_order_status_changed":
                    currentType = typeOrderStatusChanged;
                    // Hides the box at once so the old order's message is not left showing while
                    // the new request is pending.
                    view.setMsgBoxLayoutVisibility(View.GONE);
                    reportCurrentType();
                    break;
                case "action_route_plan_to_get_msgbox":
                    currentType = typeRoutePlan;
                    reportCurrentType();
                    break;
                case "action_arrival_start_position_before_200":
                    currentType = typeArrivalStartPosition;
                    reportCurrentType();
                    break;
                case "action_passenger_should_arrive":
                    currentType = typePassengerShouldArrive;
                    reportCurrentType();
                default:
                    break;
            }
            Logger.getInstance().info("action = " + intent.getAction() + ", type = " + currentType);
            Logger.getInstance().debug("action = " + intent.getAction() + ", type = " + currentType);
        }
    };

    /**
     * If the current order cannot be read the method returns without a request; otherwise the
     * request carries currentType plus the order's travel id and order id.
     */
    private void reportCurrentType() {
        NOrderInfo currentServingOrder;
        try {
            currentServingOrder = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        msgBoxStore.requestBox(currentType, currentServingOrder.mTravelId, currentServingOrder.mOrderId);
    }

    @Override
    protected void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tear-down mirrors init: receiver, store, timer, then any pending delayed refresh
        // messages, so nothing later writes to the view.
        unregisterReceiver();
        msgBoxStore.unregister();
        if (msgBoxModel != null) {
            msgBoxModel.cancel();
        }
        cancelScheduledMessages();
    }

    /**
     * Called once from onCreate; the receiver is registered before the store listener and timer
     * are set up, and onTypeChanged checks for a missing timer.
     */
    private void init() {
        registerReceiver();
        bindMsgBoxStore();
        initMsgBoxModel();
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_driver_late");
        intentFilter.addAction("action_passenger_should_arrive");
        intentFilter.addAction("action_passenger_late");
        intentFilter.addAction("action_station_carpool_timeout");
        intentFilter.addAction("action_arrival_destination_before_200");
        intentFilter.addAction("action_order_status_changed");
        intentFilter.addAction("action_end_charge_success");
        intentFilter.addAction("action_arrival_start_position_before_200");
        intentFilter.addAction("action_route_plan_to_get_msgbox");
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).registerReceiver(actionReceiver, intentFilter);
    }

    private void bindMsgBoxStore() {
        msgBoxStore.register();
        // For every delivered box: speak first, then update the view, then let the type decide
        // whether the timer takes the box.
        msgBoxStore.setListener(new MsgBoxReceiver.ReceiveListener() {
            @Override
            public void onBoxAvailable(GetMsgBox msgBox) {
                tryPlayTts(msgBox);
                refreshView(msgBox);
                // Uses currentType as it stands when the box arrives.
                onTypeChanged(currentType, msgBox);
            }
        });
    }


    private void initMsgBoxModel() {
        msgBoxModel = new MsgBoxTimer();
        msgBoxModel.setListener(new MsgBoxTimer.Listener() {
            @Override
            public void onReady(GetMsgBox msgBox) {
                // Goes to playTts directly, skipping canPlay, so a box the timer returns is spoken
                // even if it is the last one played.
                playTts(msgBox);
            }
        });
    }

    private void unregisterReceiver() {
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).unregisterReceiver(actionReceiver);
    }


    /**
     * 此方法使用lastPlayedMsgBox判断TTS是否需要播放
     *
     * @param msgBox
     */
    private void tryPlayTts(GetMsgBox msgBox) {
        // lastPlayedMsgBox is updated before speaking; a following box with the same sceneId and
        // oid is then skipped.
        if (canPlay(msgBox)) {
            Logger.getInstance().debug("in toPlayTTS canPlay()");
            lastPlayedMsgBox = msgBox;
            Logger.getInstance().info("StatusBarPresenter playTTS");
            Logger.getInstance().debug("StatusBarPresenter playTTS");
            playTts(msgBox);
        }

    }

    /**
     * The first box after creation always passes, because lastPlayedMsgBox starts null and null
     * counts as different.
     */
    private boolean canPlay(GetMsgBox msgBox) {
        if (msgBox == null) {
            return false;
        }
        return !isSameMsgBox(msgBox, lastPlayedMsgBox);
    }

    private boolean isSameMsgBox(GetMsgBox first, GetMsgBox second) {
        // Null on either side counts as different; first.oid must not be null.
        return (first != null && second != null && first.sceneId == second.sceneId &&
                first.oid.equalsIgnoreCase(second.oid));
    }

    private void playTts(GetMsgBox msgBox) {
        if (msgBox == null) {
            return;
        }
        // The tag text is the plain string of the same spannable shown in the view; it stays empty
        // when there is no tag or no context.
        String priorityTagText = "";
        if (hasPriorityTag(msgBox.priorityTag)) {
            SpannableString spannableString = buildPriorityText(msgBox.priorityTag);
            priorityTagText = spannableString.toString();
        }

        // Nothing is spoken when both the box text to speak and the tag text are empty.
        if (TextUtils.isEmpty(msgBox.tts) && TextUtils.isEmpty(priorityTagText)) {
            return;
        }

        // With null or empty tts the spoken text is " <tag>"; an absent tag leaves a trailing
        // space.
        String ttsStr = (msgBox.tts == null ? "" : msgBox.tts) + " " + priorityTagText;
        Logger.getInstance().debug("in playTTS ttsStr= " + ttsStr);
        // tts_priority is looked up in priorityByType, e.g. 3 speaks with ORDER priority.
        TtsFacade.speakWithPriority(ttsStr, priorityOf(msgBox.tts_priority));
    }


    /**
     * A missing or empty "params_end_charge_response" extra means nothing is spoken.
     */
    private void playEndChargeTts(Intent intent) {
        String tts = intent.getStringExtra("params_end_charge_response");
        if (!StringUtils.isEmpty(tts)) {
            TtsFacade.speakWithPriority(tts, Priority.PUSH_MSG);
        }
    }

    private Priority priorityOf(int key) {
        return priorityByType.get(key);
    }


    /**
     * Boxes that fail isMsgValid leave the view unchanged; a valid one first cancels pending tag
     * refreshes so they cannot overwrite the new content.
     */
    private void refreshView(GetMsgBox msgBox) {
        boolean isMsgValid = isMsgValid(msgBox);
        Logger.getInstance().log("StatusBarPresenter", "in refreshView isMsgValid= " + isMsgValid);
        if (isMsgValid) {
            cancelScheduledMessages();
            currentMsgBox = msgBox;

            // Even when hidden here, the box is already stored as currentMsgBox, so an identical
            // later box is rejected by isMsgValid.
            if (StringUtils.isEmpty(msgBox.text) && !hasPriorityTag(msgBox.priorityTag)) {
                view.setMsgBoxLayoutVisibility(View.GONE);
                return;
            }

            Logger.getInstance().info("StatusBarPresenter refreshView");
            Logger.getInstance().debug("StatusBarPresenter refreshView");
            // Type 0 is shown plain, with no button and a white background, which matches
            // onMsgBoxClick doing nothing but resetting the look for type 0.
            if (msgBox.type == 0) {
                view.setMsgBoxIconVisibility(View.GONE);
                view.setMsgBoxLayoutBackground(false);
            } else {
                view.setMsgBoxIconVisibility(View.VISIBLE);
                view.setMsgBoxLayoutBackground(true);
            }
            view.setMsgBoxIconUrl(msgBox.icon_url);
            view.setMsgBoxLayoutVisibility(View.VISIBLE);
            // Only a tag shows the tag spannable; text shows formatted text, and text plus a tag
            // also schedules a delayed message carrying both.
            if (TextUtils.isEmpty(msgBox.text) && hasPriorityTag(msgBox.priorityTag)) {
                view.setMsgBoxText(buildPriorityText(msgBox.priorityTag));
            } else {
                view.setMsgBoxText(StringUtils.format(msgBox.text));
                if (hasPriorityTag(msgBox.priorityTag)) {
                    scheduleTagRefresh(msgBox);
                }
            }
        }
    }

    private boolean hasPriorityTag(List<PriorityTagInfo> priorityTagInfos) {
        return MsgBoxUtils.hasPriorityTag(priorityTagInfos);
    }

    private SpannableString buildPriorityText(List<PriorityTagInfo> priorityTagInfos) {
        // Without a context an empty spannable is returned, which playTts then treats as no tag
        // text.
        if (getContext() == null) {
            return new SpannableString("");
        }

        return MsgBoxUtils.buildSpannable(priorityTagInfos, getContext().getResources());
    }


    /**
     * Builds message code 16 holding the text and tag spannables and posts it with
     * MsgBoxUtils.getDelay() as the delay, to a handler that holds the view.
     */
    private void scheduleTagRefresh(GetMsgBox msgBox) {
        int nextTurn = 16;
        if (msgHandler == null) {
            msgHandler = new MsgBoxUtils.MsgHandler(view);
        }
        int delay = MsgBoxUtils.getDelay();
        Map param = new HashMap();
        param.put("msg_text", new SpannableString(msgBox.text));
        param.put("priority_tag_text", buildPriorityText(msgBox.priorityTag));

        Message message = MsgBoxUtils.buildMessage(nextTurn, param, delay);
        msgHandler.sendMessageDelayed(message, delay);
    }

    private void cancelScheduledMessages() {
        if (msgHandler != null) {
            // Both message codes 16 and 17 are removed so no refresh scheduled for an earlier box
            // fires after a newer one.
            msgHandler.removeMessages(17);
            msgHandler.removeMessages(16);
        }
    }

    /**
     * 判断消息是否是当前订单的.
     *
     * @param msgBox 消息内容
     * @return 如果符合AND条件的返回true，否则返回false
     * <ul>
     * <li>msgBox.oid与当前订单oid一致</li>
     * <li>msgBox.status与当前订单状态一致</li>
     * <li>与最近更新的消息不是同一消息</li>
     * </ul>
     */
    private boolean isMsgValid(GetMsgBox msgBox) {
        if (msgBox == null) {
            return false;
        }
        NOrderInfo orderInfo;
        try {
            // A failing order lookup makes the box invalid, so the view stays unchanged.
            orderInfo = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Order ids are compared without regard to case.
        boolean isSameOid = msgBox.oid.equalsIgnoreCase(orderInfo.mOrderId);
        boolean isSameStatus = msgBox.status == orderInfo.mStatus;
        return isSameOid && isSameStatus && !isSameMsgBox(msgBox, currentMsgBox);
    }


    private void onTypeChanged(int type, GetMsgBox msgBox) {
        // Only the station-carpool-timeout type with a non-null box is passed to the timer; every
        // other type ignores the timer.
        if (type == typeStationCarpoolTimeout && msgBox != null) {
            if (msgBoxModel != null) {
                msgBoxModel.schedule(msgBox);
            }
        }
    }

    public void onMsgBoxClick() {
        // Relies on refreshView having stored a box. Type 0 resets the look, 1 opens the box url
        // in a web view, 2 loads flight info for the current order using the view's context as an
        // Activity, and any other type does nothing.
        switch (currentMsgBox.type) {
            case 0:
                view.setMsgBoxLayoutBackground(false);
                view.setMsgBoxIconVisibility(View.GONE);
                break;
            case 1:
                WebUtils.openWebView(context, currentMsgBox.url, false);
                break;
            case 2:
                NOrderInfo currentServingOrder;
                try {
                    currentServingOrder = OrderServingClient.getCurrentServingOrder();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                new FlightStatusModel().loadFlightInfo(currentServingOrder, (Activity) view.getCurrentContext());
                break;
            default:
                break;
        }
    }
}
