package com.didi.didipay.web.hybird;

public class DidipayWebView extends android.webkit.WebView {
}
