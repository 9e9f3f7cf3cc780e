/*
 * Shows a two-button UpDialog for a Hummer script from a weakly held FragmentActivity and turns
 * each tap into a result code passed to the JS callback.
 */
package com.didi.payment.hummer.dialog;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.base.log.PayLogger;

import java.lang.ref.WeakReference;

/**
 * Each instance keeps its own context.
 */
public class DialogManager2 {

    private WeakReference<Context> context;

    public DialogManager2(final Context context) {
        this.context = new WeakReference<>(context);
    }

    /**
     * Passes an empty link text, which UpDialog hides.
     */
    public void showDialog(String title, String subtitle, String leftText, String rightText, final com.didi.hummer.core.engine.JSCallback callback) {
        showDialogFull(title, subtitle, "", leftText, rightText, callback);
    }


    /**
     * UpDialog shows the button row only when leftText and rightText are both non-null; if either
     * is null, neither button row is shown.
     */
    public void showDialogFull(String title, String subtitle, String linkText, String leftText, String rightText, final com.didi.hummer.core.engine.JSCallback callback) {
        if (context != null && context.get() != null && context.get() instanceof FragmentActivity) {
            PayLogger.info("HummerBase", "UPDialogManager", "dialog, title: " + title + ", subtitle: " + subtitle + ", cancelText: " + leftText + ", confirmText: " + rightText);
            final UpDialog dialog = new UpDialog();
            dialog.setData(title, subtitle, linkText, leftText, rightText, new UpDialog.OnLinkClickListener() {
                @Override
                public void onLinkClick() {
                    // Codes are "3" for the link, "2" for the left button and "1" for the right; a
                    // link tap leaves the dialog open, while either button tap dismisses it.
                    callback.call("3");
                }
            }, new UpDialog.OnLeftClickListener() {
                @Override
                public void onLeftClick() {
                    callback.call("2");
                    dialog.dismiss();
                }
            }, new UpDialog.OnRightClickListener() {
                @Override
                public void onRightClick() {
                    callback.call("1");
                    dialog.dismiss();
                }
            });
            // Shown through the activity's support fragment manager under the tag UPDialog.dialog.
            dialog.show(((FragmentActivity) context.get()).getSupportFragmentManager(), "UPDialog.dialog");
        } else {
            PayLogger.warn("HummerBase", "UPDialogManager", "dialog failed, sContext not valid.");
        }
    }
}
