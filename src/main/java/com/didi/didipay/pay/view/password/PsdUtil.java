package com.didi.didipay.pay.view.password;

import android.content.Context;

public class PsdUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
