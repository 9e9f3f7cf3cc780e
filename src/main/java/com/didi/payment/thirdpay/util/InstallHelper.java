package com.didi.payment.thirdpay.util;

import android.content.Context;

import com.didi.payment.thirdpay.R;
import com.didi.sdk.util.ToastHelper;

/**
 * Tells the user that the pay app a channel needs is not on the phone.
 */
public class InstallHelper {

    /** Shows that WeChat is not installed. */
    public static void notifyNotInstalled(Context context) {
        if (context != null) {
            ToastHelper.showInfo(context, context.getString(R.string.paymethod_dialog_wexin_not_install));
        }
    }
}
