/*
 * Collects message boxes from two sources, local push broadcasts and explicit fetches through
 * MsgBoxRequester, and forwards each accepted box to a single listener. Push data arrives as a
 * JSON string under a fixed extra, is parsed into a GetMsgBox, and passes through the same
 * onBoxReceived gate as fetched boxes. The gate drops a box when no listener is set or when
 * MsgBoxCache refuses it. register must be called before pushes arrive, and unregister undoes it.
 */
package com.garvidor.didi.gsui.orderflow.common.component.statusbar.model.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.driver.orderflow.common.net.model.MsgBoxData;
import com.didichuxing.driver.orderflow.common.net.model.PriorityTagInfo;
import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.orderflow.common.component.statusbar.model.ResultCallback2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgBoxReceiver {

    public static interface ReceiveListener {

        public void onBoxAvailable(MsgBoxData.GetMsgBox msgBox);

    }

    /**
     * Both sources share this cache, so a pushed box and a fetched box for the same order id are
     * compared against each other.
     */
    final MsgBoxCache cache = new MsgBoxCache();
    final MsgBoxRequester requester = new MsgBoxRequester();

    private ReceiveListener listener;

    /**
     * Held in a field so register and unregister pass the same receiver instance.
     */
    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            final String pushData = intent.getStringExtra("parameter_receive_msg_data_by_push");
            Logger.getInstance().info("push msg = " + pushData);
            Logger.getInstance().e("push msg = " + pushData);
            // A missing or malformed extra makes parseBox return null, which save rejects.
            final MsgBoxData.GetMsgBox msgBox = parseBox(pushData);
            onBoxReceived(msgBox);
        }
    };

    private MsgBoxData.GetMsgBox parseBox(String pushMsg) {
        try {
            JSONObject json = new JSONObject(pushMsg);
            // GetMsgBox is an inner class and needs an enclosing MsgBoxData instance, so a
            // throwaway one is created.
            MsgBoxData.GetMsgBox msgBox = new MsgBoxData().new GetMsgBox();
            // Missing keys fall back to the opt defaults instead of throwing; tts_priority uses 2
            // as its default.
            msgBox.oid = json.optString("oid");
            msgBox.status = json.optInt("status");
            msgBox.text = json.optString("text");
            msgBox.tts = json.optString("tts");
            msgBox.tts_priority = json.optInt("tts_priority", 2);
            msgBox.type = json.optInt("type");
            msgBox.url = json.optString("url");
            msgBox.sceneId = json.optInt("scene_id");
            msgBox.icon_url = json.optString("icon_url");
            parsePriorityTags(msgBox, json);
            return msgBox;
        } catch (Exception ex) {
            Logger.getInstance().e(Log.getStackTraceString(ex));
            return null;
        }
    }

    private void parsePriorityTags(MsgBoxData.GetMsgBox msgBox , JSONObject jsonObject) {
        if (msgBox == null || jsonObject == null) {
            return;
        }
        // priority_tag is optional; when it is absent or empty, priorityTag is left unset on the
        // new box.
        JSONArray priorityTagArray = jsonObject.optJSONArray("priority_tag");
        if (priorityTagArray != null && priorityTagArray.length() > 0) {
            int arrayLeng = priorityTagArray.length();
            List<PriorityTagInfo> priorityTag = new ArrayList<>(arrayLeng);
            JSONObject tempJSONObject = null;
            PriorityTagInfo ptInfo = null;
            for (int i = 0; i < arrayLeng; i ++) {
                tempJSONObject = priorityTagArray.optJSONObject(i);
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array: [{"content":"a"}, 5] yields one tag.
                if (tempJSONObject != null) {
                    ptInfo = new PriorityTagInfo();
                    ptInfo.content = tempJSONObject.optString("content");
                    ptInfo.style = tempJSONObject.optInt("style");
                    priorityTag.add(ptInfo);
                }
            }
            msgBox.priorityTag = priorityTag;
        }
        Logger.getInstance().e("msgBox.priorityTag = " + msgBox.priorityTag);
    }

    private void onBoxReceived(MsgBoxData.GetMsgBox msgBox) {
        // save runs only when a listener exists, so boxes that arrive with no listener are neither
        // cached nor delivered.
        if (listener == null || !cache.save(msgBox)) {
            return;
        }
        listener.onBoxAvailable(msgBox);
    }

    public void requestBox(int msgBoxType, String orderStatus, String orderId) {
        // Failures are ignored; only a successful fetch reaches the cache gate.
        requester.fetchBox(msgBoxType, orderStatus, orderId, new ResultCallback2<MsgBoxData.GetMsgBox>() {
            @Override
            public void onSuccess(MsgBoxData.GetMsgBox result) {
                onBoxReceived(result);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Registers on the application-wide LocalBroadcastManager, so pushes sent by
     * FlightStatusModel.broadcastMsgData reach this receiver too.
     */
    public void register() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("action_receive_msg_by_push");
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).registerReceiver(pushReceiver, filter);
    }

    public void unregister() {
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).unregisterReceiver(pushReceiver);
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and null stops delivery.
     */
    public void setListener(ReceiveListener listener) {
        this.listener = listener;
    }

}
