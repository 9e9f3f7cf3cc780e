package com.didichuxing.driver.sdk.qr.zxing.helper;

import com.garvidor.didi.webview.ext.JsHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the page whether its view went to the background: appState 1 on pause, 0 on resume.
 */
public class ScanLifecycle {

    private final JsHandler handler;

    public ScanLifecycle(JsHandler handler) {
        this.handler = handler;
    }

    public void resume() {
        notifyState(0);
    }

    public void pause() {
        notifyState(1);
    }

    private void notifyState(int appState) {
        if (handler == null) {
            return;
        }
        try {
            handler.callBack(new JSONObject().put("appState", appState));
        } catch (JSONException ignored) {
        }
    }
}
