package com.didi.didipay.web.hybird.config;

import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A JavaScript callback handed to a bridge call. onCallBack passes its arguments to the page's
 * callback, on the web view's thread.
 */
public class DidipayCallbackFunction {

    private final WebView mWebView;
    private final String mExportName;
    private final String mCallbackId;

    public DidipayCallbackFunction(WebView webView, String exportName, String callbackId) {
        this.mWebView = webView;
        this.mExportName = exportName;
        this.mCallbackId = callbackId;
    }

    public void onCallBack(Object... args) {
        JSONArray array = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                array.put(arg == null ? JSONObject.NULL : arg);
            }
        }
        final String script = "javascript:window." + mExportName + "_callback && window." + mExportName
                + "_callback(" + JSONObject.quote(mCallbackId) + "," + array.toString() + ")";
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(script);
            }
        });
    }
}
