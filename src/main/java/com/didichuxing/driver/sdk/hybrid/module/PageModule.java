/*
 * This module handles page navigation for web content. It can close the hosting activity after a
 * delay, open a URL resolved against the current page, or return to the home screen. openPage
 * picks where the URL opens from two flags: an external browser, a new web view, or the current
 * web view.
 */
package com.didichuxing.driver.sdk.hybrid.module;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.didi.onehybrid.container.HybridContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;
import com.didi.sdk.util.HandlerUtil;
import com.didichuxing.driver.sdk.app.IntentProviderFacade;
import com.didichuxing.driver.sdk.hybrid.HybridRoute;
import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.util.WebUtils;

import java.net.URI;

import org.json.JSONObject;

@HybridRoute(path = "PageModule")
public class PageModule extends AbstractHybridModule {

    public PageModule(HybridContainer hybridContainer) {
        super(hybridContainer);
    }

    @JsInterface(value = "closePage")
    public void closePage(JSONObject json, CallbackFunction callback) {
        // The arguments are ignored. Closing always waits 1000 ms.
        finishDelayed(1000L);
    }

    @JsInterface(value = "openPage")
    public void openPage(JSONObject json, CallbackFunction callback) {
        // Null or empty JSON and an empty url are ignored without calling back.
        if (json != null && json.length() > 0) {
            String url = json.optString("url");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            try {
                // 相对地址按当前页面地址解析
                String presentUrl = getHybridContainer().getWebView().getUrl();
                URI resource = new URI(presentUrl);
                String uri = resource.resolve(url).toString();
                // browser wins over newWindow when both are true. With neither flag set, the URL
                // loads in the current web view.
                if (json.optBoolean("browser", false)) {
                    try {
                        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                    } catch (Exception e) {
                        Logger.getInstance().error(Log.getStackTraceString(e));
                    }
                } else if (json.optBoolean("newWindow", false)) {
                    WebUtils.openWebView(getActivity(), uri, false);
                } else {
                    getHybridContainer().getWebView().loadUrl(uri);
                }
            } catch (Exception e) {
                Logger.getInstance().error(Log.getStackTraceString(e));
            }
        }
    }

    @JsInterface(value = "toMainPage")
    public void gotoMainPage(JSONObject jsonObject, CallbackFunction callback) {
        // The home screen is started before the current activity finishes, so the task is never
        // left without a visible activity in between.
        Intent intent = IntentProviderFacade.getInstance().getHomeIntent((Context) getActivity());
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    private void finishDelayed(long delay) {
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                // getActivity is called when the delayed task runs, not when it is scheduled.
                getActivity().finish();
            }
        }, delay);

    }
}
