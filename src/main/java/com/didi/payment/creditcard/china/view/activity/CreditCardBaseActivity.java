/*
 * Base activity that gives the card pages one tracked loading dialog, plus accessors that return
 * the activity itself as Context and as FragmentActivity.
 */
package com.didi.payment.creditcard.china.view.activity;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.view.dialog.ProgressDialogFragment;

public class CreditCardBaseActivity extends FragmentActivity {
    private ProgressDialogFragment loadingDialog;

    /**
     * Dismisses any previous dialog and replaces it, so at most one tracked loading dialog is
     * shown; msg becomes its content.
     */
    protected void showLoading(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new ProgressDialogFragment();
        loadingDialog.setContent(msg, true);
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Keeps the reference after dismissing; a later showLoading dismisses it again before
     * replacing it.
     */
    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected Context getContext() {
        return this;
    }

    protected FragmentActivity getHostActivity() {
        return this;
    }
}
