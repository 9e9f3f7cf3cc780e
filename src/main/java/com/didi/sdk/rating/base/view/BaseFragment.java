package com.didi.sdk.rating.base.view;

import android.widget.Toast;

import com.didi.sdk.rating.base.presenter.BasePresenter;
import com.didi.sdk.rating.base.presenter.IPresenter;
import com.didi.sdk.rating.base.view.dialog.ProgressDialogFragment;

/**
 * Base of the rating fragments: saved-instance fields, progress dialog and toasts.
 */
public abstract class BaseFragment extends InstanceStateFragment implements IView {

    private ProgressDialogFragment mProgressDialog;

    /**
     * The presenter of this screen, made with the activity as its context and this fragment as view.
     */
    protected <T extends IPresenter> T getPresenter(Class<T> presenterClass) {
        return BasePresenter.create(presenterClass, getActivity(), this);
    }

    @Override
    public void showContentView() {
    }

    @Override
    public void showEmptyView() {
    }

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
        if (mProgressDialog != null && !mProgressDialog.isAdded() && getFragmentManager() != null) {
            getFragmentManager().executePendingTransactions();
        }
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
