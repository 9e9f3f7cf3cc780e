// Stand-in for the OneHybrid web-container engine: the container's WebViewClient; binds the web view to its host.
package com.didi.onehybrid.container;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BaseWebViewClient extends WebViewClient {

    protected final HybridContainer container;

    public BaseWebViewClient(HybridContainer container) {
        this.container = container;
        FusionWebView webView = container == null ? null : container.getWebView();
        if (webView != null) {
            webView.setContainer(container);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
