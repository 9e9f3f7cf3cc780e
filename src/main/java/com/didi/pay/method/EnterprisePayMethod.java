/*
 * Starts an enterprise payment by routing to a URL from the request, then waits for a local
 * broadcast that reports the result. Routing and result listening are separate steps: the router's
 * callback is ignored, and the result arrives only through the receiver registered in
 * listenEnterpriseResult. A static field tracks that receiver across instances.
 */
package com.didi.pay.method;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.pay.router.PayRouterManager;
import com.didi.payment.base.router.impl.PayRouter;
import com.didi.payment.base.router.impl.RouterCallback;

import java.util.HashMap;
import java.util.Map;

public class EnterprisePayMethod extends PayMethod2 {

    /**
     * Static so that a new instance can find and remove a receiver an earlier instance left
     * registered.
     */
    private static BroadcastReceiver enterpriseReceiver;

    public EnterprisePayMethod(int payType, Context context) {
        super(payType, context);
    }

    @Override
    protected void unLimit(Map<String, Object> data, final PayResultCallback callback) {
        if (data != null) {
            if (data.containsKey("URL")) {
                final String url = (String) data.get("URL");
                // The URL itself selects the router via PayRouterManager; the params ask for the
                // ENTERPRISE URL type, request code 7 and FLAG_ACTIVITY_SINGLE_TOP.
                PayRouter router = new PayRouterManager().createRouter(url);
                Map<String, Object> params = new HashMap<>();
                params.put("URL_TYPE", "ENTERPRISE");
                params.put("REQ_CODE", 7);
                params.put("INTENT_FLAG", Intent.FLAG_ACTIVITY_SINGLE_TOP);
                router.route(context, url, params, new RouterCallback() {
                    @Override
                    public void onResult(boolean success, Map<String, Object> data) {

                    }
                });

                // Registered after route() returns; the caller's result comes from the broadcast,
                // never from the router.
                listenEnterpriseResult(callback);
            }
        }
    }

    private void listenEnterpriseResult(final PayResultCallback callback) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.didi.pay.enterprise");
        // The receiver unregisters itself on the first broadcast, so each call reports at most
        // once and always reports 0. If no broadcast arrives it stays registered until the next call.
        if (enterpriseReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(enterpriseReceiver);
        }
        enterpriseReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                // Clear the shared field only if it still points to this receiver, so that a
                // receiver registered by a newer call is not lost.
                if (enterpriseReceiver == this) {
                    enterpriseReceiver = null;
                }
                if (null != callback) {
                    callback.onResult(0, null, null);
                }
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(enterpriseReceiver, filter);
    }
}
