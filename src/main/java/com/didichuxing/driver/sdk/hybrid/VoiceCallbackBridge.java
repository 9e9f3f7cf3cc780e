/*
 * Passes voice plugin results back into the page by running the page's bridge callback function in
 * its web view. Success and failure are told apart only by the handler name, and the result JSON
 * is sent as a string under "data".
 */
package com.didichuxing.driver.sdk.hybrid;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class VoiceCallbackBridge implements HybridPlugin.HybridCallback {

    final HybridView page;

    public VoiceCallbackBridge(HybridView page) {
        this.page = page;
    }

    @Override
    public void onScript(String data) {

    }

    @Override
    public void onFailure(JSONObject data) {
        // For example, failure data {"code":1} runs the callback with an object whose data is the
        // string {"code":1} and whose handlerName is voiceUploadFinish; key order follows HashMap
        // and JSONObject.
        Map<String, Object> map = new HashMap<>();
        map.put("data", data.toString());
        map.put("handlerName", "voiceUploadFinish");
        evaluateCallback("window.didi.bridge._callback", new JSONObject(map));
    }

    @Override
    public void onSuccess(JSONObject data) {
        Map<String, Object> map = new HashMap<>();
        map.put("data", data.toString());
        map.put("handlerName", "voiceLocalFinish");
        evaluateCallback("window.didi.bridge._callback", new JSONObject(map));
    }


    /**
     * The page must already have a web view. With null json the function is called with no
     * argument.
     */
    private void evaluateCallback(String callbackName, JSONObject json) {
        if (null == json) {
            page.getWebView().getJavascriptBridge().executeScript("javascript:" + callbackName + "();");
        } else {
            page.getWebView().getJavascriptBridge().executeScript("javascript:" + callbackName + "(" + json + ");");
        }
    }
}
