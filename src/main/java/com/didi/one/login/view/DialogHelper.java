/*
 * Holds one shared ProgressDialogFragment, so at most one progress dialog is shown from here at a
 * time. showDialog first dismisses any shown dialog and then shows it again with the new tip. Both
 * methods are synchronized on the class.
 */
package com.didi.one.login.view;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.view.dialog.ProgressDialogFragment;

public class DialogHelper {

    private static ProgressDialogFragment dialog = new ProgressDialogFragment();

    public synchronized static void showDialog(FragmentActivity activity, String tip, boolean touchDismiss) {
        dismissDialog();
        if (activity == null) {
            return;
        }
        if (dialog.isAdded()) {
            return;
        }
        // show commits a fragment transaction, which can throw after the activity has saved its
        // state; such exceptions are printed, not rethrown.
        try {
            dialog.setContent(tip, touchDismiss);
            dialog.show(activity.getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏对话框
     */
    public synchronized static void dismissDialog() {
        if (dialog.isAdded()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
