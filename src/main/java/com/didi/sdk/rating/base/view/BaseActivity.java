package com.didi.sdk.rating.base.view;

import android.os.Bundle;
import android.widget.Toast;

import com.didi.sdk.rating.base.presenter.BasePresenter;
import com.didi.sdk.rating.base.presenter.IPresenter;
import com.didi.sdk.rating.base.view.dialog.ProgressDialogFragment;

/**
 * Base of the rating activities: saved-instance fields, progress dialog and toasts.
 */
public abstract class BaseActivity extends InstanceStateActivity implements IView {

    private ProgressDialogFragment mProgressDialog;

    /**
     * The presenter of this screen, made with this activity as its context and view.
     */
    protected <T extends IPresenter> T getPresenter(Class<T> presenterClass) {
        return BasePresenter.create(presenterClass, this, this);
    }

    /**
     * The rating activities keep one layout, so there is no content or empty view to switch to.
     */
    @Override
    public void showContentView() {
    }

    @Override
    public void showEmptyView() {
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
        if (mProgressDialog != null && !mProgressDialog.isAdded() && !getSupportFragmentManager().isDestroyed()) {
            getSupportFragmentManager().executePendingTransactions();
        }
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
