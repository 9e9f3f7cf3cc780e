package com.didi.kefu;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The customer-service hybrid plugin: takes the page's voice commands ("method": startRecord,
 * endRecord, playVoice, stopVoice) and answers through the KefuCallback.
 */
public class KefuBridge implements KefuListener {

    private final KefuCallback callback;
    private final Activity activity;
    private KefuHelper helper;
    private boolean started;

    public KefuBridge(KefuCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
        this.helper = new KefuHelper(activity, this);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
        helper.release();
    }

    public void receiveMessage(JSONObject data) {
        if (data == null) {
            return;
        }
        String method = data.optString("method");
        JSONObject params = data.optJSONObject("params");
        if (params == null) {
            params = data;
        }
        if (!started && !"stopVoice".equals(method)) {
            callback.onFailure(result(method, "kefu not started"));
            return;
        }
        switch (method) {
            case "startRecord":
                helper.startRecord(params);
                break;
            case "endRecord":
                helper.endRecord();
                break;
            case "playVoice":
                helper.playVoice(params);
                break;
            case "stopVoice":
                helper.stopVoice();
                break;
            default:
                callback.onFailure(result(method, "unknown method"));
                return;
        }
        callback.onSuccess(result(method, null));
    }

    /**
     * Hands a message to the page's bridge callback.
     */
    public void sendMessage(JSONObject data) {
        callback.onScript("window.didi.bridge._callback(" + JSONObject.quote(String.valueOf(data)) + ")");
    }

    public void destroy() {
        helper.release();
        helper.destroy();
        started = false;
    }

    public void reload() {
        helper.release();
        helper.destroy();
        helper = new KefuHelper(activity, this);
    }

    private static JSONObject result(String method, String error) {
        JSONObject json = new JSONObject();
        try {
            json.put("method", method);
            if (error != null) {
                json.put("error", error);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    private void send(String handlerName, JSONObject json) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("handlerName", handlerName);
            msg.put("data", json.toString());
        } catch (JSONException ignored) {
        }
        sendMessage(msg);
    }

    @Override
    public void onVoiceUploadFinish(JSONObject json) {
        send("voiceUploadFinish", json);
    }

    @Override
    public void onVoiceLocalFinish(JSONObject json) {
        send("voiceLocalFinish", json);
    }

    @Override
    public void onStatusText(String status) {
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isBackToOrder() {
        return false;
    }
}
