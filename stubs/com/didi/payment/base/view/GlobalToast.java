// Stand-in for the payment base library's toast (com.didi.payment.base.view).
package com.didi.payment.base.view;

import android.content.Context;
import android.widget.Toast;

public class GlobalToast {

    public static void showError(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showSuccess(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
