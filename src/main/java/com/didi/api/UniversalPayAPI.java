package com.didi.api;

import android.app.Activity;

import com.didi.api.callback.PayCallback;
import com.didi.cons.util.UniversalPayParamsAPI;
import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;

/**
 * App-level entry of the unified cashier: hands the call on to the cashier's own
 * {@link com.didi.universal.pay.onecar.UniversalPayAPI}.
 */
public class UniversalPayAPI {

    public static void startPaymentActivity(Activity activity, UniversalPayParamsAPI params, final PayCallback callback) {
        com.didi.universal.pay.onecar.UniversalPayAPI.startPaymentActivity(activity, params, new IUniversalPayPsngerManager.Callback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }
}
