// Stand-in for the OneHybrid web-container engine: a container that takes extra WebViewClients.
package com.didi.onehybrid.container;

import android.webkit.WebViewClient;

public interface WebContainer {

    void addWebViewClient(WebViewClient client);
}
