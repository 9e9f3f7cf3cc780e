package com.didi.payment.creditcard.base.util;

import android.content.Context;

/** Small number helpers of the card pages. */
public class DigitExtractor {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String extractDigits(String text) {
        return text == null ? "" : text.replaceAll("\\D", "");
    }
}
