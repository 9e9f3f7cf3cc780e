/*
 * Static helpers that build and show the card module's dialogs from a FragmentActivity: a
 * remove-card alert, a verify-failure dialog with two stacked options, a pay tip dialog and a
 * confirm dialog. Each helper wires optional click callbacks, which may be null, so that they run
 * after the dialog has been dismissed. It then shows the dialog under the tag "tag" and posts a
 * task to the main looper. After 500 ms that task turns off dismissal on outside taps, if the
 * dialog window exists by then.
 */
package com.didi.payment.creditcard.global.helper;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.creditcard.R;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;

/**
 * This class is to handle some dialog in cards module.
 */

public class DialogHelper {

    public static void showRemoveCardDialog(FragmentActivity activity,
                                            String message,
                                            final android.view.View.OnClickListener positiveClick,
                                            final android.view.View.OnClickListener negativeClick) {
        // Both button handlers dismiss first and then forward to the caller's listener, so a null
        // listener still closes the dialog.
        final AlertDialogFragment dialog
                = new AlertDialogFragment.Builder(activity)
                .setMessage(message)
                .setIcon(AlertController.IconType.INFO)
                .setDefaultStyle().setButtonTextColor(R.color.one_payment_creditcard_text_orange)
                .setNegativeButton(R.string.one_payment_creditcard_global_detail_page_dialog_remove_card_negative,
                        new AlertDialogFragment.OnButtonClickListener() {
                            @Override
                            public void onClick(AlertDialogFragment dialog, View view) {
                                dialog.dismiss();
                                if (negativeClick != null) {
                                    negativeClick.onClick(view);
                                }
                            }
                        })
                .setPositiveButton(R.string.one_payment_creditcard_global_detail_page_dialog_remove_card_positive,
                        new AlertDialogFragment.OnButtonClickListener() {
                            @Override
                            public void onClick(AlertDialogFragment dialog, View view) {
                                dialog.dismiss();
                                if (positiveClick != null) {
                                    positiveClick.onClick(view);
                                }
                            }
                        })
                .create();
        dialog.show(activity.getSupportFragmentManager(), "tag");

        // show() only commits a fragment transaction, so the Dialog is usually not created yet and
        // getDialog() would return null at this point; the 500 ms post waits for it. If the dialog
        // is already dismissed or still not created, the null check skips the change and outside
        // taps keep cancelling it.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.getDialog() != null) {
                    dialog.getDialog().setCanceledOnTouchOutside(false);
                }
            }
        }, 500);
    }

    public static void showVerifyFailureDialog(final FragmentActivity activity,
                                               String alertMsg,
                                               final android.view.View.OnClickListener positiveClick,
                                               final android.view.View.OnClickListener negativeClick) {
        // The negative resource string is the retry label, shown as option 2 and routed to
        // negativeClick; the positive one is the cancel label, shown as option 1 and routed to
        // positiveClick.
        String dialogTitle = activity.getResources().getString(R.string.one_payment_creditcard_global_verify_failure_dialog_title);
        String retry = activity.getResources().getString(R.string.one_payment_creditcard_global_verify_failure_dialog_negative);
        String cancel = activity.getResources().getString(R.string.one_payment_creditcard_global_verify_failure_dialog_positive);
        final VerticalOptionDialog dialog = new VerticalOptionDialog();
        dialog.setTitle(dialogTitle);
        dialog.setContent(alertMsg);
        // No dismiss here, because VerticalOptionDialog dismisses itself before calling these
        // listeners.
        dialog.setOption2(retry, new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                if (negativeClick != null) {
                    negativeClick.onClick(v);
                }
            }
        });
        dialog.setOption1(cancel, new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                if (positiveClick != null) {
                    positiveClick.onClick(v);
                }
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "tag");

        // Same delayed lock on outside taps as in showRemoveCardDialog.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.getDialog() != null) {
                    dialog.getDialog().setCanceledOnTouchOutside(false);
                }
            }
        }, 500);
    }

    /**
     * The listener is handed over unchanged; PayTipDialog dismisses itself before calling any of
     * its callbacks, so a null listener leaves every action just closing the dialog.
     */
    public static void showPayTipDialog(FragmentActivity activity, String content, String tip, final PayTipDialog.PayTipListener listener) {
        final PayTipDialog dialog = new PayTipDialog();
        dialog.setContentText(content);
        dialog.setTipText(tip);
        dialog.setListener(listener);
        dialog.show(activity.getSupportFragmentManager(), "tag");

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.getDialog() != null) {
                    dialog.getDialog().setCanceledOnTouchOutside(false);
                }
            }
        }, 500);
    }

    public static void showConfirmDialog(FragmentActivity activity,
                                         String dialogTitle,
                                         String dialogContent,
                                         String confirmButtonText,
                                         String cancelButtonText,
                                         final android.view.View.OnClickListener confirmClick,
                                         final android.view.View.OnClickListener cancelClick) {
        // Both wrappers dismiss before forwarding, so a null callback still closes the dialog.
        final FailureGuideDialog dialog = new FailureGuideDialog();
        dialog.setTitleText(dialogTitle);
        dialog.setContentText(dialogContent);
        dialog.setConfirmAction(confirmButtonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm action
                dialog.dismiss();
                if (confirmClick != null) {
                    confirmClick.onClick(v);
                }
            }
        });
        dialog.setCancelAction(cancelButtonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelClick != null) {
                    cancelClick.onClick(v);
                }
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "tag");

        // Same delayed lock on outside taps as the other helpers.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.getDialog() != null) {
                    dialog.getDialog().setCanceledOnTouchOutside(false);
                }
            }
        }, 500);
    }
}
