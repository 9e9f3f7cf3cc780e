// Stand-in for the payment base library's dialog helper (com.didi.payment.base.view): plain
// AlertDialogs with the message and one button.
package com.didi.payment.base.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class DialogHelper {

    /** The button's callback; a caller implements the one it needs. */
    public interface DialogCallback {
        default void onClick() {
        }

        default void onConfirm() {
        }
    }

    private static void show(Activity activity, String title, String message, String button,
                             boolean cancelable, final DialogCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(button == null ? "OK" : button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onClick();
                            callback.onConfirm();
                        }
                    }
                });
        builder.show();
    }

    public static void showSimpleDialog(FragmentActivity activity, String title, String button, DialogCallback callback) {
        show(activity, title, null, button, true, callback);
    }

    public static void showMessageDialog(FragmentActivity activity, String title, String message, String button,
                                         boolean cancelable, DialogCallback callback) {
        show(activity, title, message, button, cancelable, callback);
    }

    public static void showMessageDialog(Activity activity, String message) {
        show(activity, null, message, null, true, null);
    }

    public static void showMessageDialog(Activity activity, FragmentManager manager, String message, DialogCallback callback) {
        show(activity, null, message, null, false, callback);
    }

    public static void showMessageDialogWithManager(Activity activity, FragmentManager manager, String title, String message,
                                                    String button, boolean cancelable, DialogCallback callback) {
        show(activity, title, message, button, cancelable, callback);
    }

    public static void showConfirmDialog(Activity activity, String message, DialogCallback callback) {
        show(activity, null, message, null, false, callback);
    }

    public static void showRetryDialog(Activity activity, String message, DialogCallback callback) {
        show(activity, null, message, null, false, callback);
    }
}
