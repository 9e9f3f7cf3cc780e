// Stand-in for the payment base library's page router (com.didi.payment.base.router.impl): one
// opened page of the cashier's page stack.
package com.didi.payment.base.router.impl;

import android.content.Context;

import java.util.Map;

public class RouterPage {

    private final String url;
    private final PayRouter router;

    public RouterPage(String url, PayRouter router) {
        this.url = url;
        this.router = router;
    }

    public String getUrl() {
        return url;
    }

    public void open(Context context, String url, Map<String, Object> params, final PageResultCallback callback) {
        if (router == null) {
            if (callback != null) {
                callback.onResult(false, null);
            }
            return;
        }
        router.route(context, url, params, new RouterCallback() {
            @Override
            public void onResult(boolean success, Map<String, Object> data) {
                if (callback != null) {
                    callback.onResult(success, data);
                }
            }
        });
    }

    void close() {
        if (router != null) {
            router.reset();
        }
    }
}
