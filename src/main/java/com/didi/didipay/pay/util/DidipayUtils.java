package com.didi.didipay.pay.util;

import android.content.Context;

import com.didi.didipay.pay.DidipayAPI;
import com.didi.didipay.pay.IBizParam;
import com.didichuxing.security.safecollector.SafeCollector;

public class DidipayUtils {

    /**
     * The class name of the calling page, for tracking.
     */
    public static String getContextName(Context context) {
        return context == null ? "" : context.getClass().getName();
    }

    /**
     * The device fingerprint sent as x-ddfp.
     */
    public static String getDdfp(Context context) {
        return context == null ? "" : SafeCollector.getDdfp(context);
    }

    /**
     * The user's phone as the host gives it in its business data.
     */
    public static String getPhone() {
        IBizParam bizParam = DidipayAPI.getBizParam();
        return bizParam == null ? null : bizParam.phone();
    }

    public static int getStatusbarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
