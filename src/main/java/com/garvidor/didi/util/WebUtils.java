/*
 * Opens the app's main route with extras that ask it to show a web page. The shorter openWebView
 * overloads fill in defaults and each passes one level down until the eleven-argument version
 * builds and starts the intent; a separate four-argument version with Boolean flags asks for a
 * custom navigation bar and no title bar. Both versions turn a URL without an http or https scheme
 * into one under the API base URL, and add NEW_TASK for a context that isn't an Activity. When a
 * result is wanted, both start the intent from the context cast to Activity with request code 111.
 */
package com.garvidor.didi.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.didichuxing.driver.sdk.app.RouteIntentFacade;
import com.didichuxing.driver.sdk.app.StringInfoFacade;
import com.didichuxing.driver.sdk.util.StringUtils;

/**
 * HTML相关工具类
 */
public final class WebUtils {


    /**
     * Defaults along the chain: an empty title, no extra param or share items, hasExtraParam true,
     * no target intent, and both title bar and back button shown.
     */
    public static void openWebView(Context context, String url, boolean forResult) {
        openWebView(context, "", url, null, forResult);
    }

    public static void openWebView(Context context, String title, String url, boolean forResult) {
        openWebView(context, title, url, null, forResult);
    }

    public static void openWebView(Context context, String title, String url,
                                   String extraParam, boolean forResult) {
        openWebView(context, title, url, extraParam, null, null, forResult, true);
    }

    public static void openWebView(Context context, String title, String url,
                                   String extraParam, String shareContent,
                                   String shareLink, boolean forResult, boolean hasExtraParam) {
        openWebView(context, title, url, extraParam, shareContent, shareLink, forResult, hasExtraParam, null);
    }

    public static void openWebView(Context context, String title, String url,
                                   String extraParam, String shareContent, String shareLink,
                                   boolean forResult, boolean hasExtraParam, Intent targetIntent) {
        openWebView(context, title, url, extraParam, shareContent, shareLink, forResult, hasExtraParam, targetIntent, true, true);
    }

    private WebUtils() { }

    /**
     * 自定义navbar(顶部的信息栏).url调整一下.
     */
    public static void openWebView(Context context, String url, Boolean costomNavbar, Boolean forResult) {
        // forResult is unboxed in the if below, so passing null throws NullPointerException;
        // costomNavbar is stored as given, null included.
        String realUrl = url;
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }

        if (!URLUtil.isNetworkUrl(url)) {
            realUrl = StringInfoFacade.getInstance().getApiBaseUrl() + url;
        }

        Intent intent = RouteIntentFacade.getInstance().getMainIntent(context);
        //设置自定义的navbar
        intent.putExtra("webview_costom_title_bar", costomNavbar);
        intent.putExtra("webview_url", realUrl);

        // 不使用标题栏,强制布局中不显示
        intent.putExtra("webview_has_title_bar",false);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (forResult) { // activity中才用
            ((Activity) context).startActivityForResult(intent, 111);
        } else {
            context.startActivity(intent);
        }
    }

    public static void openWebView(Context context, String title, String url,
                                   String extraParam, String shareContent, String shareLink,
                                   boolean forResult, boolean hasExtraParam, Intent targetIntent,
                                   boolean hasTitleBar, boolean hasGoBackButton) {
        String realUrl = url;
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }

        if (!URLUtil.isNetworkUrl(url)) {
            realUrl = StringInfoFacade.getInstance().getApiBaseUrl() + url;
        }

        Intent intent = RouteIntentFacade.getInstance().getMainIntent(context);
        intent.putExtra("webview_title", title);
        intent.putExtra("webview_url", realUrl);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The share text and link are added only when non-empty, so empty values leave those
        // extras out entirely.
        if (!StringUtils.isEmpty(shareContent)) {
            intent.putExtra("webview_right_menu", shareContent);
        }

        if (!StringUtils.isEmpty(shareLink)) {
            intent.putExtra("webview_right_menu_link", shareLink);
        }

        intent.putExtra("webview_has_title_bar", hasTitleBar);
        intent.putExtra("webview_has_go_back", hasGoBackButton);
        if (targetIntent != null) {
            intent.putExtra("webview_target", targetIntent);
        }
        // Unlike the share items, the extra-param flag and value are always written, even when
        // extraParam is null.
        intent.putExtra("webview_extraparam", hasExtraParam);
        intent.putExtra("webview_param", extraParam);
        // forResult requires an Activity context; any other context throws ClassCastException at
        // this cast.
        if (forResult) {
            ((Activity) context).startActivityForResult(intent, 111);
        } else {
            context.startActivity(intent);
        }
    }
}
