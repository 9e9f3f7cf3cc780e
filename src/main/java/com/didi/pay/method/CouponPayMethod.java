/*
 * Handles signing for the coupon pay method: with no URL param it falls back to
 * CardSignUtil.signDefault, and otherwise it opens URL through a PayRouter and turns the router's
 * answer into the callback result.
 */
package com.didi.pay.method;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.pay.router.PayRouterManager;
import com.didi.pay.util.CardSignUtil;
import com.didi.payment.base.router.impl.PayRouter;
import com.didi.payment.base.router.impl.RouterCallback;
import com.didi.payment.base.utils.MapWrapper;

import java.util.HashMap;
import java.util.Map;

public class CouponPayMethod extends PayMethod2 {

    public CouponPayMethod(int type, Context context) {
        super(type, context);
    }

    @Override
    protected void doSign(Map<String, Object> params, final PayResultCallback callback) {
        MapWrapper paramsMap = new MapWrapper(params);
        String merchantUrl = paramsMap.getString("URL", "");
        if (TextUtils.isEmpty(merchantUrl)) {
            // An empty or absent URL leads here; context must be an Activity for the cast.
            CardSignUtil.signDefault((Activity) context, callback);
        } else {
            final PayRouterManager router = new PayRouterManager();
            PayRouter manager = router.createRouter(merchantUrl);
            Map<String,Object> routerParams = new HashMap<String, Object>();
            routerParams.put("URL_TYPE", "COUPON");
            // These extras tell the router the URL type and ask for a single-top launch.
            routerParams.put("INTENT_FLAG", Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The page's answer goes to callback: 0 with its extras, 1 when it closed without one.
            manager.route(context, merchantUrl, routerParams, new RouterCallback() {
                @Override
                public void onResult(boolean success, Map<String, Object> results) {
                    // The results map is passed through unchanged whether success is true or
                    // false.
                    callback.onResult(success ? 0 : 1, null, results);
                }
            });
        }
    }
}
