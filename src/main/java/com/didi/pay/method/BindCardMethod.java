/*
 * Starts card binding: reads an optional bind_type from the sign parameters (4 when the key is
 * absent) and passes it to CardSignUtil.signWithBindType, whose result reaches the callback.
 */
package com.didi.pay.method;

import android.app.Activity;
import android.content.Context;

import com.didi.pay.util.CardSignUtil;
import com.didi.payment.hummer.error.MapParams;

import java.util.Map;

/**
 * Card binding method
 */
public class BindCardMethod extends PayMethod2 {

    public BindCardMethod(int payType, Context context) {
        super(payType, context);
    }

    @Override
    protected void doSign(Map<String, Object> params, PayResultCallback callback) {
        MapParams p = new MapParams(params);
        int bindType = 4;
        if (p.containsKey("bind_type")) {
            bindType = p.getInt("bind_type", -1);
        }
        // context must be an Activity, or this cast throws.
        CardSignUtil.signWithBindType((Activity) context, bindType, callback);
    }

}
