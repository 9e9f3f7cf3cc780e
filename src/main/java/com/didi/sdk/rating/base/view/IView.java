package com.didi.sdk.rating.base.view;

/**
 * What every rating screen offers its presenter.
 */
public interface IView {

    void showProgressDialog(boolean cancelable);

    void dismissProgressDialog();

    void showToast(String message);

    String getString(int resId);

    void loadContentView(android.os.Bundle savedInstanceState);

    void showContentView();

    void showEmptyView();
}
