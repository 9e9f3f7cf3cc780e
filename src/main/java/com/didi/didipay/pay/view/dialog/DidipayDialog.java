package com.didi.didipay.pay.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * The cashier's common two-button dialog; one is shown at a time.
 */
public class DidipayDialog {

    private static AlertDialog sDialog;

    public static void showCommonDialog(Activity activity, String message, String cancelText, String confirmText,
                                        final View.OnClickListener cancelListener, final View.OnClickListener confirmListener) {
        dismiss();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        sDialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(cancelText, (dialog, which) -> {
                    if (cancelListener != null) {
                        cancelListener.onClick(null);
                    }
                })
                .setPositiveButton(confirmText, (dialog, which) -> {
                    if (confirmListener != null) {
                        confirmListener.onClick(null);
                    }
                })
                .create();
        sDialog.show();
    }

    public static void dismiss() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }
}
