/*
 * Keeps one LoadingDialog per activity window by storing it as the tag of the window's decor view,
 * creating it on first show and reusing it after that. Showing, re-showing and hiding all find the
 * dialog through that tag, so the decor view's tag must not hold anything else.
 */
package com.garvidor.didi.util.helper;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.didi.pay.R;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.widget.dialog.LoadingDialog;

public class LoadingDialogHelper {
    /**
     * 阻断触摸事件
     */
    private static final View.OnTouchListener touchBlocker = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    public static void showLoading(Activity activity) {
        showLoadingWithMessage(activity, R.string.loading);
    }

    public static void showLoadingWithMessage(Activity activity, int resId) {
        // activity must not be null here, since it is dereferenced at once.
        View rootView = activity.getWindow().getDecorView();
        Object tag = rootView.getTag();
        if (tag == null) {
            LoadingDialog dialog = new LoadingDialog(activity);
            rootView.setTag(dialog);
            dialog.show(false, StringUtils.getString(activity, resId));
        } else {
            ((LoadingDialog) tag).show(false, StringUtils.getString(activity, resId));
        }
    }

    /**
     * Shows again the loading dialog this helper keeps for the activity's window, when it keeps
     * one that is not showing; it makes none.
     */
    public static void show(Activity activity) {
        if (activity == null) return;
        Object tag = activity.getWindow().getDecorView().getTag();
        if (tag instanceof LoadingDialog && !((LoadingDialog) tag).isShowing()) {
            ((LoadingDialog) tag).show();
        }
    }

    public static void hideLoading(Activity activity) {
        if(activity == null) return;
        View rootView = activity.getWindow().getDecorView();
        Object tag = rootView.getTag();
        // The dialog is only dismissed and stays stored as the tag, so a later showLoading or show
        // reuses this same instance.
        LoadingDialog dialog = tag == null ? null : (LoadingDialog) tag;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
