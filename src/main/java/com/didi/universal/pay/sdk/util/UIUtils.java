package com.didi.universal.pay.sdk.util;

import android.content.Context;

public class UIUtils {

    public static int dip2pxInt(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
