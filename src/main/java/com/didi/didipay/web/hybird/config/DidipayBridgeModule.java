package com.didi.didipay.web.hybird.config;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.didi.didipay.web.hybird.DidipayWebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The cashier's JavaScript bridge: the page calls invoke(name, args, callbackId) and the function
 * added under that name runs on the main thread; its return value goes back to the page.
 */
public class DidipayBridgeModule {

    /**
     * A bridge function. getCallback() is the page's callback of the call being run.
     */
    public static class JsFunction {
        private DidipayCallbackFunction callback;

        public JSONObject execute(JSONObject object) {
            return null;
        }

        public DidipayCallbackFunction getCallback() {
            return callback;
        }

        void setCallback(DidipayCallbackFunction callback) {
            this.callback = callback;
        }
    }

    private final DidipayWebView mWebView;
    private final Map<String, JsFunction> mFunctions = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public DidipayBridgeModule(DidipayWebView webView) {
        this.mWebView = webView;
    }

    public void addFunction(String name, JsFunction function) {
        mFunctions.put(name, function);
    }

    @JavascriptInterface
    public void invoke(final String name, final String args, final String callbackId) {
        final JsFunction function = mFunctions.get(name);
        if (function == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject params = null;
                if (!TextUtils.isEmpty(args)) {
                    try {
                        params = new JSONObject(args);
                    } catch (JSONException ignored) {
                    }
                }
                DidipayCallbackFunction callback = TextUtils.isEmpty(callbackId) ? null
                        : new DidipayCallbackFunction(mWebView, DidipayJSBridgeAdapter.getExportName(DidipayBridgeModule.class), callbackId);
                function.setCallback(callback);
                JSONObject result = function.execute(params);
                if (result != null && callback != null) {
                    callback.onCallBack(result);
                }
            }
        });
    }
}
