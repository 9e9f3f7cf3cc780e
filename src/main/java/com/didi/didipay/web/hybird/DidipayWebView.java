package com.didi.didipay.web.hybird;

public class DidipayWebView extends android.webkit.WebView {
    public Object getExportModuleInstance(java.lang.Class<com.didi.didipay.web.hybird.config.DidipayBridgeModule> p0) { return null; }
}
