/*
 * Keeps named JsHandler objects and lets Java call JavaScript functions in a CommonWebViewEx. The
 * view is held only weakly, so the bridge does not keep a discarded view alive.
 */
package com.garvidor.didi.webview;

import com.garvidor.didi.webview.ext.JsHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Bridge
 *
 */
public class JsBridge {

    private boolean enabled = false;

    private HashMap<String, JsHandler> handlers = new HashMap<String, JsHandler>();

    private WeakReference<CommonWebViewEx> webViewRef;

    public JsBridge(CommonWebViewEx webView) {
        webViewRef = new WeakReference<>(webView);
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public void addHandler(String name, JsHandler handler) {
        //只有为true时，才进行添加
        if (enabled) {
            // Handlers are stored only after setEnabled(true); ones added earlier are dropped, and
            // a repeated name replaces the old handler.
            handlers.put(name, handler);
        }
    }

    public HashMap<String, JsHandler> getHandlers() {
        return handlers;
    }

    /**
     * Java调用Js端方法
     *
     * @param method method name
     * @param param  param
     */
    public void callJs(String method, String param) {
        if (webViewRef == null || webViewRef.get() == null) {
            return;
        }
        String url = "javascript:";
        if (param == null) {
            url += method + "()";
        } else {
            // param is inserted unquoted, so it must already be JavaScript: callJs("f", "'x'")
            // loads javascript:f('x').
            url += method + "(" + param + ")";
        }
        webViewRef.get().loadUrl(url);
    }
}
