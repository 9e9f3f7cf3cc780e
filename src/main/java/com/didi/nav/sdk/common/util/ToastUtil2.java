package com.didi.nav.sdk.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 导航页的短提示
 */
public class ToastUtil2 {
    public static void showToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
