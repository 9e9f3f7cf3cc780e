/*
 * Reads an order id from the launching intent's query-style webview_param string, but only when
 * the intent flags the order as dispatched.
 */
package com.didichuxing.driver.sdk.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

public final class OrderIdExtractor {

    public static String getOrderIdFromIntent(Activity activity) {
        String result = null;
        Intent intent = activity.getIntent();
        if (intent != null) {
            if (intent.getBooleanExtra("webview_order_dispatched", false)) {
                String param = intent.getStringExtra("webview_param");

                if (!TextUtils.isEmpty(param)) {
                    // Pairs are split on & and the first one that starts with oid= and has a value
                    // wins, e.g. "a=1&oid=42&b=2" gives "42". A bare "oid=" is skipped and the
                    // search goes on, and null is returned when nothing matches.
                    String[] components = param.split("&");
                    if (components != null && components.length > 0) {
                        for (String comp : components) {
                            if (comp.startsWith("oid=")) {
                                String[] pairs = comp.split("=");
                                if (pairs != null && pairs.length > 1) {
                                    result = pairs[1];
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

}
