/*
 * A web-page proxy that targets WebProxyActivity and tags its extras with the URL and its own
 * class name. WebProxyActivity matches that class name among loaded proxies, then attaches itself
 * here.
 */
package com.didi.universal.pay.sdk.web;

import android.app.Activity;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didichuxing.foundation.registry.annotation.AutoRegister;

/**
 * 宿主+SDK公约
 */
@AutoRegister
public class WebActivityIntent extends AbsPlatformWebPageProxy {

    /**
     * The action is WebProxyActivity's fully qualified class name.
     */
    private final String UNIPAY_ACTION = WebProxyActivity.class.getName();

    protected Activity mActivity;

    public WebActivityIntent() {
        setAction(UNIPAY_ACTION);
    }

    @Override
    public void onAttach(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /** The page WebProxyActivity loads, and this proxy's class so that it is attached there. */
    public void setWebUrl(String url) {
        putExtra("url", url);
        // getClass() gives the runtime class, so a subclass is matched under its own name rather
        // than this one.
        putExtra("proxy_class", getClass().getName());
    }

    public void onFinish() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
