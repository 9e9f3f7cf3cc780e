package com.didi.didipay.web.hybird;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didi.didipay.web.hybird.config.DidipayJSBridgeAdapter;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * The cashier's web view. Each module class exported through DidipayJSBridgeAdapter gets one
 * instance per web view, added to the page as a JavaScript interface under its exported name.
 */
public class DidipayWebView extends WebView {

    private final Map<Class<?>, Object> mModules = new HashMap<>();

    public DidipayWebView(Context context) {
        super(context);
        init();
    }

    public DidipayWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }

    /**
     * The instance of an exported module bound to this web view, made on first use; null for a
     * class that was never exported.
     */
    @SuppressLint("JavascriptInterface")
    public Object getExportModuleInstance(Class<?> moduleClass) {
        Object module = mModules.get(moduleClass);
        if (module != null) {
            return module;
        }
        String name = DidipayJSBridgeAdapter.getExportName(moduleClass);
        if (name == null) {
            return null;
        }
        try {
            Constructor<?> constructor = moduleClass.getConstructor(DidipayWebView.class);
            module = constructor.newInstance(this);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create bridge module " + moduleClass.getName(), e);
        }
        mModules.put(moduleClass, module);
        addJavascriptInterface(module, name);
        return module;
    }
}
