package com.didi.unifylogin.base.view.contract;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * view基础接口：加载、提示、对话框与结束页面
 */
public interface BaseView {

    void showLoading(String text);

    void hideLoading();

    void showLoadingView();

    void showError(int res);

    /**
     * Ends the page's loading state after a request returned.
     */
    void finishView();

    void finishWithResult(int resultCode);

    FragmentActivity getHostActivity();

    void showDialog(String title, String message, String buttonText, View.OnClickListener listener);

    void showDialog(String title, String message, String positiveText, String negativeText,
                    View.OnClickListener positiveListener, View.OnClickListener negativeListener);

    void showInfoDialog(String message, String buttonText, View.OnClickListener listener);
}
