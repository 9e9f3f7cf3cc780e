/*
 * Signs a Visa card by packing the bind type and this method's pay type into a VisaSignParam for
 * CardSignUtil.
 */
package com.didi.pay.method;

import android.app.Activity;
import android.content.Context;

import com.didi.pay.model.VisaSignParam;
import com.didi.pay.util.CardSignUtil;

import java.util.Map;

public class VisaSignPayMethod extends PayMethod2 {


    public VisaSignPayMethod(int payType, Context context) {
        super(payType, context);
    }

    @Override
    protected void doSign(Map<String, Object> data, final PayResultCallback callback) {

        // Unlike BankCardPayMethod, bindType arrives as a String and is parsed, so "3" gives 3; it
        // stays 4 when data is null or lacks the key.
        int bindCardType = 4;
        if (data != null && data.containsKey("bindType")) {
            bindCardType = Integer.parseInt((String) data.get("bindType"));
        }
        VisaSignParam info = new VisaSignParam();
        info.bindType = bindCardType;
        // channelId carries the payType chosen in PayMethodFactory, for example 150 or 192.
        info.channelId = payType;
        // context must be an Activity for this cast.
        CardSignUtil.signVisaCard((Activity) context, info, callback);
    }
}
