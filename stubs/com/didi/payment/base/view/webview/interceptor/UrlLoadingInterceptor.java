// Stand-in for the payment base library's web page (com.didi.payment.base.view.webview): decides whether a url load is handled by the page itself.
package com.didi.payment.base.view.webview.interceptor;

import android.webkit.WebView;

public interface UrlLoadingInterceptor {
    /** True when the page handles the url and the web view must not load it. */
    boolean intercept(WebView view, String url);
}
