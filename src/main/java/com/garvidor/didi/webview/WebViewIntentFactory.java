/*
 * Builds intents for the web screens. The main and detail intents use HybridActivity or
 * WebViewActivity depending on the driver_webview_fusion_config toggle, the list intent always
 * uses HybridActivity, and openHome starts DriverActivity directly.
 */
package com.garvidor.didi.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.driver.sdk.app.RouteIntentProvider;
import com.didichuxing.driver.sdk.hybrid.HybridActivity;
import com.didichuxing.foundation.registry.annotation.AutoRegister;
import com.garvidor.didi.gsui.WebViewActivity;
import com.garvidor.didi.gsui.main.DriverActivity;
import com.garvidor.didi.util.OmegaEventTracker;

/**
 * WebView的Intent工厂方法
 *
 */
@AutoRegister
public final class WebViewIntentFactory implements RouteIntentProvider {

    @Override
    public Intent getMainIntent(Context context) {
        // The toggle is read on each call, so the chosen activity can differ between calls.
        Intent i = new Intent(context, ApolloClient.getToggle("driver_webview_fusion_config").isAllowed() ? HybridActivity.class : WebViewActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return i;
    }

    @Override
    public Intent getDetailIntent(Context context, String detailId) {
        // detailId is the page url and is stored under webview_url.
        return getMainIntent(context).putExtra("webview_url", detailId);
    }

    @Override
    public Intent getDetailIntentWithExtra(Context context, String detailId, String title) {
        Intent i = getDetailIntent(context, detailId);
        return i.putExtra("webview_title", title);
    }

    public Intent createHybridIntent(Context context) {
        Intent i = new Intent(context, HybridActivity.class);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return i;
    }

    @Override
    public Intent getListIntent(Context context, String source) {
        // Unlike getDetailIntent, this ignores the toggle and always opens HybridActivity.
        return createHybridIntent(context).putExtra("webview_url", source);
    }

    @Override
    public void openHome(Context context) {
        OmegaEventTracker.trackPersonalCenterClick();
        Intent i = new Intent(context, DriverActivity.class);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }
}
