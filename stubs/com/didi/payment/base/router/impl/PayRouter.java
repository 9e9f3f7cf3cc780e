// Stand-in for the payment base library's page router (com.didi.payment.base.router.impl): one
// kind of page (web, travel cashier) that a url is opened with.
package com.didi.payment.base.router.impl;

import android.content.Context;

import java.util.Map;

public interface PayRouter {

    void route(Context context, String url, Map<String, Object> params, RouterCallback callback);

    /** Closes what route opened. */
    void reset();

    String getUrl();
}
