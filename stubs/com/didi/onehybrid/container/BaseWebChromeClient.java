// Stand-in for the OneHybrid web-container engine: the container's WebChromeClient.
package com.didi.onehybrid.container;

import android.webkit.WebChromeClient;

public class BaseWebChromeClient extends WebChromeClient {

    protected final FusionWebView webView;

    public BaseWebChromeClient(FusionWebView webView) {
        this.webView = webView;
    }
}
