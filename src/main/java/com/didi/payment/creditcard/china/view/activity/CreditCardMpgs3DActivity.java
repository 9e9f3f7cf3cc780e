/*
 * Extends the gateway's 3-D Secure activity so its loading hooks also show and hide a progress
 * dialog with the loading string, calling the base implementation first in each.
 */
package com.didi.payment.creditcard.china.view.activity;

import com.didi.payment.creditcard.R;
import com.didi.payment.mpgs.Gateway3DSecureActivity;
import com.didi.sdk.view.dialog.ProgressDialogFragment;

public class CreditCardMpgs3DActivity extends Gateway3DSecureActivity {
    private ProgressDialogFragment loadingDialog;

    @Override
    protected void showLoading() {
        super.showLoading();
        // Any dialog still tracked is dismissed before a new one is shown, so repeated calls leave
        // at most one visible.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        String msg = getString(R.string.one_payment_creditcard_loading);
        loadingDialog = new ProgressDialogFragment();
        loadingDialog.setContent(msg, true);
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    protected void hideLoading() {
        super.hideLoading();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
