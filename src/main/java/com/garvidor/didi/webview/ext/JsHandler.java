package com.garvidor.didi.webview.ext;

import org.json.JSONObject;

/**
 * js调用原生的处理器，execute时记下js的回调，callBack把结果交回js
 */
public class JsHandler {

    private JsCallback callback;

    /**
     * @param data     js传递的参数，可能为null
     * @param callback js端的回调
     * @return 需要同步返回给js的json串，null表示不返回
     */
    public String execute(JSONObject data, JsCallback callback) {
        this.callback = callback;
        return null;
    }

    /**
     * 通过最近一次execute记下的回调通知js
     */
    public void callBack(JSONObject json) {
        if (callback == null) {
            return;
        }
        try {
            callback.callBack(json);
        } catch (JsCallback.JsCallbackException e) {
            e.printStackTrace();
        }
    }
}
