package com.garvidor.didi.webview.ext;

import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * 回调js端传入的function，由BridgeScript在调用注入方法时创建
 */
public class JsCallback {

    // The page's callback(index, keep, results...): kept, as a JsHandler calls back again.
    private static final String CALLBACK_JS_FORMAT = "javascript:%s.callback(%d, true, %s);";

    private final int index;
    private final String injectedName;
    private final WeakReference<WebView> webViewRef;

    public JsCallback(WebView view, String injectedName, int index) {
        this.webViewRef = new WeakReference<>(view);
        this.injectedName = injectedName;
        this.index = index;
    }

    /**
     * 把结果交回js端的function
     *
     * @param json 结果: JSONObject 或 boolean/数字等基本值
     * @throws JsCallbackException webview已经回收
     */
    public void callBack(Object json) throws JsCallbackException {
        WebView view = webViewRef.get();
        if (view == null) {
            throw new JsCallbackException("the WebView related to the JsCallback has been recycled");
        }
        String result = json == null ? "null"
                : (json instanceof String ? JSONObject.quote((String) json) : json.toString());
        view.loadUrl(String.format(CALLBACK_JS_FORMAT, injectedName, index, result));
    }

    public static class JsCallbackException extends RuntimeException {
        public JsCallbackException(String msg) {
            super(msg);
        }
    }
}
