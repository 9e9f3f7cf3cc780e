// Stand-in for the com.didi.payment.base.view SDK (not in the tree): a short toast of a string resource.
package com.didi.payment.base.view;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
