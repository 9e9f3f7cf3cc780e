/*
 * Signs a bank card through CardSignUtil, passing this method's pay type and a bind type taken
 * from the request.
 */
package com.didi.pay.method;

import android.app.Activity;
import android.content.Context;

import com.didi.pay.util.CardSignUtil;

import java.util.Map;

public class BankCardPayMethod extends PayMethod2 {

    public BankCardPayMethod(int payType, Context context) {
        super(payType, context);
    }

    @Override
    protected void doSign(Map<String, Object> data, final PayResultCallback callback) {
        // Stays 4 when data is null or has no bindType; a present value must be an Integer,
        // because it is cast directly.
        int type = 4;
        if (data != null && data.containsKey("bindType")) {
            Object oType = data.get("bindType");
            type = ((Integer) oType).intValue();
        }
        CardSignUtil.signWithChannel((Activity) context, payType, type, callback);
    }
}
