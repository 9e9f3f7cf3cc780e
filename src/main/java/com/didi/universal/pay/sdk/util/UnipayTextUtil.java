package com.didi.universal.pay.sdk.util;

import java.util.Locale;

public class UnipayTextUtil {

    /**
     * An amount as shown on the cashier, with two decimals: 12.5 gives "12.50".
     */
    public static String valueOf(float amount) {
        return String.format(Locale.US, "%.2f", amount);
    }
}
