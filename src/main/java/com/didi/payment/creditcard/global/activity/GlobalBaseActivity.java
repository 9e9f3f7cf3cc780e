/*
 * Base screen for the global card pages: it applies a shared theme, a white status bar and slide
 * animations, and sets FLAG_SECURE on the window when screenshots are not allowed. It also
 * implements the ContextView callbacks. Messages go to toasts or a confirm dialog, and loading
 * state goes to the title-bar loading view, so subclasses add only their layout and page logic.
 */
package com.didi.payment.creditcard.global.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.didi.commoninterfacelib.statusbar.StatusBarHelper;
import com.didi.global.loading.LoadingConfig;
import com.didi.payment.base.utils.ScreenSecureUtil;
import com.didi.payment.base.view.LoadingViewHelper;
import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.global.contract.BaseView;
import com.didi.payment.creditcard.global.helper.DialogHelper;
import com.didi.sdk.util.ToastHelper;

public abstract class GlobalBaseActivity extends FragmentActivity implements BaseView.ContextView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place before the window is built and
        // any views are inflated.
        applyWindowStyle();
        super.onCreate(savedInstanceState);
        //设置新Activity进入和旧Activity退出时的动画
        overridePendingTransition(R.anim.one_payment_creditcard_in_from_right,
                R.anim.one_payment_creditcard_out_to_left);
        //禁止截屏
        if (!ScreenSecureUtil.isScreenshotAllowed()) {
            // FLAG_SECURE keeps this window's content out of screenshots and the recent-apps
            // preview.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * 应用默认样式
     */
    private void applyWindowStyle() {
        //设置主题
        setTheme(R.style.GlobalActivityTheme);
        StatusBarHelper.setStatusBarColor(this, true, getResources().getColor(R.color.white));
    }

    @Override
    public void finish() {
        // Setting the reverse transition here gives every close, including subclasses calling
        // finish, the slide-out-to-right animation.
        overridePendingTransition(R.anim.one_payment_creditcard_in_from_left,
                R.anim.one_payment_creditcard_out_to_right);
        super.finish();
    }

    @Override
    public void showToast(String tips) {
        if (tips == null) {
            tips = "";
        }
        // Messages longer than 30 characters get the long toast, e.g. a 31-character message uses
        // showLongInfo; null shows as an empty toast.
        if (tips.length() > 30) {
            ToastHelper.showLongInfo(this, tips);
        } else {
            ToastHelper.showShortInfo(this, tips);
        }
    }

    @Override
    public void hideTitleLoading(String loadingTag) {
        LoadingViewHelper.showInTitleBar(this, R.id.layout_title_bar);
    }

    @Override
    public void showTitleLoading(String loadingTag) {
        // The mask is white at alpha 0x99 (about 60 percent), so the page dims behind the
        // title-bar spinner.
        LoadingConfig loadingParams = LoadingConfig.newBuilder().setMaskVisible(true).setMaskColor(0x99FFFFFF).build();
        LoadingViewHelper.showInTitleBarWithConfig(this, R.id.layout_title_bar, loadingParams);
    }

    @Override
    public void hideLoading() {
        // dismissLoading delegates here, so both names close the loading through the same
        // LoadingViewHelper call.
        LoadingViewHelper.dismiss();
    }

    /**
     * A request is running: the title bar's loading (masked) shows until dismissLoading.
     */
    @Override
    public void showLoading(String msg) {
        showTitleLoading(msg);
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void showContent(String text) {
        showToast(text);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    /**
     * The message in a dialog the user closes with its one button.
     */
    @Override
    public void showDialogMessage(String msg) {
        DialogHelper.showConfirmDialog(this, "", msg, getString(android.R.string.ok), null, null,
                null);
    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, so presenters get a context tied to this page's lifecycle.
        return this;
    }

}
