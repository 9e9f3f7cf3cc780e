package com.didi.sdk.rating.base.view;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.rating.base.view.dialog.ProgressDialogFragment;

/**
 * Base of the rating activities: saved-instance fields, progress dialog and toasts.
 */
public abstract class BaseActivity extends FragmentActivity implements IView {

    private ProgressDialogFragment mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            InstanceStateUtil.restoreInstnceState(savedInstanceState, this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        InstanceStateUtil.saveInstanceState(outState, this);
    }

    @Override
    public void showProgressDialog(boolean cancelable) {
        if (isFinishing() || (mProgressDialog != null && mProgressDialog.isAdded())) {
            return;
        }
        mProgressDialog = new ProgressDialogFragment();
        mProgressDialog.setContent(getString(com.didi.sdk.rating.R.string.one_rating_loading), cancelable);
        mProgressDialog.show(getSupportFragmentManager(), "rating_progress");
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
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
