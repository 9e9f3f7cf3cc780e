package com.didichuxing.driver.sdk.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads the order a web page was opened for: the "oid" in its "webview_param" extra
 * (e.g. "oid=123&x=1").
 */
public final class HybridOrderHelper {

    private HybridOrderHelper() {
    }

    public static String getOrderId(Activity activity) {
        Intent intent = activity == null ? null : activity.getIntent();
        String param = intent == null ? null : intent.getStringExtra("webview_param");
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        return Uri.parse("http://x/?" + param).getQueryParameter("oid");
    }
}
