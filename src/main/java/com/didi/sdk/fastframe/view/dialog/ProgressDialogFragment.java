/*
 * Progress dialog that keeps its message across state save and restore and reports every dismissal
 * to an optional cancel listener. setContent records the message and cancelable flag before
 * handing them to the base class. onSaveInstanceState writes the message, and restoreSavedInstance
 * reapplies it with the current cancelable state whenever a saved Bundle exists.
 */
package com.didi.sdk.fastframe.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import com.didi.sdk.view.dialog.BaseProgressDialogFragment;

public class ProgressDialogFragment extends BaseProgressDialogFragment {

    private static final String        MESSAGE  = "message";
    private DialogInterface.OnCancelListener mCancelListener = null;
    private String                           mMessage        = null;

    @Override
    public void setContent(String msg, boolean cancelable) {
        mMessage = msg;
        setCancelable(cancelable);
        super.setContent(msg, cancelable);
    }

    public void setmCancelListener(DialogInterface.OnCancelListener cancelListener) {
        mCancelListener = cancelListener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(MESSAGE, mMessage);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restore is called from both this callback and onActivityCreated; each call reads the
        // same Bundle entry and reapplies it.
        restoreSavedInstance(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        restoreSavedInstance(savedInstanceState);
    }

    private void restoreSavedInstance(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mMessage = savedInstanceState.getString(MESSAGE);
            super.setContent(mMessage, isCancelable());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mCancelListener != null) {
            // The cancel listener runs on every dismissal, not only on cancel, and is handed the
            // dialog from getDialog.
            mCancelListener.onCancel(getDialog());
        }
    }


}
