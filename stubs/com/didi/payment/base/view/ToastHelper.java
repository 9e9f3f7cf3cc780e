// Stand-in for the com.didi.payment.base.view SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastHelper {
    public static void show(Context context, String msg) {
        if (context != null && !TextUtils.isEmpty(msg)) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int msgRes) {
        if (context != null) show(context, context.getString(msgRes));
    }

    public static void showSuccess(Context context, String msg) {
        show(context, msg);
    }
}
