package com.didi.pay.web;

import android.app.Activity;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;

/**
 * Base of the pay pages opened in WebProxyActivity (CMB sign, coupons, enterprise pay): the intent
 * that opens the page carries its url, and the proxy keeps the page's activity once attached.
 */
public class WebActivityIntent extends AbsPlatformWebPageProxy {

    protected Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    public void setWebUrl(String url) {
        putExtra("url", url);
        putExtra("proxy_class", getClass().getName());
    }
}
