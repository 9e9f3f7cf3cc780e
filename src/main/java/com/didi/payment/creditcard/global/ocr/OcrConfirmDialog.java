/*
 * Shows a modal info dialog that asks the user to confirm OCR use. The dialog cannot be cancelled
 * and has no close icon, so the user must pick a button. The negative button only dismisses the
 * dialog, while the positive button dismisses it and then notifies the listener, which may be
 * null.
 */
package com.didi.payment.creditcard.global.ocr;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.creditcard.R;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;

public class OcrConfirmDialog {

    public interface OnConfirmListener {
        void onConfirmed();
    }

    public static void show(final FragmentActivity activity, final OnConfirmListener listener) {
        // activity must be non-null, because getString and getSupportFragmentManager are called on
        // it without a check.
        AlertDialogFragment dialog = new AlertDialogFragment.Builder(activity)
                .setIcon(AlertController.IconType.INFO)
                .setCancelable(false)
                .setCloseVisible(false)
                .setMessage(activity.getString(R.string.one_payment_creditcard_global_ocr_confirm_dialog_content))
                .setNegativeButton(activity.getString(R.string.one_payment_creditcard_global_ocr_confirm_dialog_negative_btn),
                        new AlertDialogFragment.OnClickListener() {
                            @Override
                            public void onClick(AlertDialogFragment dialog, View which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(activity.getString(R.string.one_payment_creditcard_global_ocr_confirm_dialog_positive_btn), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View which) {
                        // Dismissing before calling the listener means the dialog is already gone
                        // by the time the listener runs.
                        dialog.dismiss();
                        if (listener!=null) {
                            listener.onConfirmed();
                        }
                    }
                }).setPositiveButtonDefault().create();
        dialog.show(activity.getSupportFragmentManager(), "ocrDialog");
    }

}
