// Stand-in for the unify-login SDK's toast helper (com.didi.unifylogin.base.view.ToastUtils).
package com.didi.unifylogin.base.view;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, String text) {
        if (context != null && text != null) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
