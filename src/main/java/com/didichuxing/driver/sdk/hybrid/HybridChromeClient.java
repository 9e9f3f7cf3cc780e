/*
 * Chrome client for a HybridView's WebView. At construction it adds the device suffix to the user
 * agent. At runtime it forwards usable page titles to the host and sends file-input requests
 * through host.createBridge().openChooser.
 */
package com.didichuxing.driver.sdk.hybrid;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.didi.onehybrid.container.BaseWebChromeClient;
import com.didi.onehybrid.container.FusionWebView;
import com.didichuxing.driver.sdk.util.DeviceUtil;

/**
 * 普通WebView处理网页中与UI等交互的回调
 *
 */
public class HybridChromeClient extends BaseWebChromeClient {
    private final HybridView host;

    public HybridChromeClient(HybridView host) {
        super(host.getWebView());
        this.host = host;
        FusionWebView webView = host.getWebView();
        if (webView == null) {
            return;
        }
        // The suffix is added only when "didigsui" is missing, so HybridWebViewClient running the
        // same check on this WebView never doubles it.
        String ua = webView.getSettings().getUserAgentString();
        if (!ua.contains("didigsui")) {
            String uaSuffix = DeviceUtil.getUserAgentSuffix(webView.getContext());
            webView.getSettings().setUserAgentString(ua + uaSuffix);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // 忽略以htm/html结尾的标题
        if (!TextUtils.isEmpty(title) && !title.endsWith("htm") && !title.endsWith("html")) {
            host.updateTitle(title);
        }
    }

    // 5.0以上
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true tells the WebView the request is handled, so the result must come back
        // later through filePathCallback.
        host.createBridge().openChooser(webView, filePathCallback, fileChooserParams);
        return true;
    }

}
