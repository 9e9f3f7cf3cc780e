// Stand-in for the maker's safety base SDK (dfbasesdk): its loading dialog (message and icon).
package com.didichuxing.dfbasesdk.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class DiSafetyLoading {

    private final ProgressDialog dialog;

    public DiSafetyLoading(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    public void setLoadingIcon(int resId) {
        dialog.setIcon(resId);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
