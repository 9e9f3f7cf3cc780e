package com.didi.sdk.rating.base.view;

import android.widget.Toast;

import com.didi.sdk.rating.base.view.dialog.ProgressDialogFragment;

/**
 * Base of the rating fragments: saved-instance fields, progress dialog and toasts.
 */
public abstract class BaseFragment extends InstanceStateFragment implements IView {

    private ProgressDialogFragment mProgressDialog;

    @Override
    public void showProgressDialog(boolean cancelable) {
        if (getFragmentManager() == null || (mProgressDialog != null && mProgressDialog.isAdded())) {
            return;
        }
        mProgressDialog = new ProgressDialogFragment();
        mProgressDialog.setContent(getString(com.didi.sdk.rating.R.string.one_rating_loading), cancelable);
        mProgressDialog.show(getFragmentManager(), "rating_progress");
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isAdded()) {
            mProgressDialog.dismissAllowingStateLoss();
        }
        mProgressDialog = null;
    }

    @Override
    public void showToast(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
