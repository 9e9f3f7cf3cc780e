// Stand-in for the OneHybrid web-container engine: a WebView with the JS bridge ("FusionBridge") attached.
package com.didi.onehybrid.container;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.didi.onehybrid.jsbridge.JavascriptBridge;

public class FusionWebView extends WebView {

    public static final String BRIDGE_NAME = "FusionBridge";

    private final JavascriptBridge javascriptBridge = new JavascriptBridge(this);
    private HybridContainer container;

    public FusionWebView(Context context) {
        super(context);
        attachBridge();
    }

    public FusionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachBridge();
    }

    public FusionWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachBridge();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void attachBridge() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(javascriptBridge, BRIDGE_NAME);
    }

    public JavascriptBridge getJavascriptBridge() {
        return javascriptBridge;
    }

    public void setContainer(HybridContainer container) {
        this.container = container;
    }

    /** The host set by its web view client, else the activity when it is a host. */
    public HybridContainer getContainer() {
        if (container == null && getContext() instanceof HybridContainer) {
            container = (HybridContainer) getContext();
        }
        return container;
    }

    /** The module instance of this web view (made on first use). */
    public <T> T getExportModuleInstance(Class<T> moduleClass) {
        return javascriptBridge.getExportModuleInstance(moduleClass);
    }
}
