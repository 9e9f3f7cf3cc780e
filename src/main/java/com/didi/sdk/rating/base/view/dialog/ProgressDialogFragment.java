/*
 * Shows a progress dialog whose message and cancelable flag survive recreation. setContent records
 * the message, onSaveInstanceState writes it to the bundle, and restoreSavedInstance reapplies it
 * once the fragment is rebuilt. A listener set through setmCancelListener is told whenever the
 * dialog goes away.
 */
package com.didi.sdk.rating.base.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import com.didi.sdk.view.dialog.BaseProgressDialogFragment;

public class ProgressDialogFragment extends BaseProgressDialogFragment {

    private final static String MESSAGE = "message";
    private String mMessage;
    private DialogInterface.OnCancelListener mCancelListener = null;

    @Override
    public void setContent(String message, boolean cancelable) {
        // Kept here so onSaveInstanceState can write it out.
        mMessage = message;
        setCancelable(cancelable);
        super.setContent(message, cancelable);
    }

    public void setmCancelListener(DialogInterface.OnCancelListener mCancelListener) {
        this.mCancelListener = mCancelListener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(MESSAGE, mMessage);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        restoreSavedInstance(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        restoreSavedInstance(savedInstanceState);

    }

    /**
     * Runs from both onActivityCreated and onViewStateRestored. On a first creation the bundle is
     * null and nothing changes; otherwise the saved message is reapplied with the current
     * cancelable flag.
     */
    private void restoreSavedInstance(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mMessage = savedInstanceState.getString(MESSAGE);
            super.setContent(mMessage, this.isCancelable());
        }
    }

     @Override
     public void onDismiss(DialogInterface dialogInterface) {
         super.onDismiss(dialogInterface);
         // Runs on every dismissal, not only a user cancel, and passes the fragment's dialog.
         if (null != mCancelListener) {
             mCancelListener.onCancel(this.getDialog());
         }
     }
}
