package com.didichuxing.foundation.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class TelephonyUtil {

    private TelephonyUtil() {
    }

    /** The network operator name, or "". */
    public static String getCarrier(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
