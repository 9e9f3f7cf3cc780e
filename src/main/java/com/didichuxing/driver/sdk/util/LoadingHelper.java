/*
 * Keeps one app-wide loading dialog: every show first dismisses the current dialog and any pending
 * timeout, then builds a fresh dialog for the given context, and an optional timer dismisses it
 * later. The Handler is bound to the looper of the thread that first creates the instance, so the
 * timeout runs on that thread.
 */
package com.didichuxing.driver.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.driver.sdk.widget.dialog.LoadingDialog;

public final class LoadingHelper {

    private LoadingDialog dialog;
    private static LoadingHelper instance;

    public static synchronized LoadingHelper getInstance() {
        if (instance == null) {
            instance = new LoadingHelper();
        }
        return instance;
    }


    protected final Handler handler = new Handler(Looper.myLooper());

    private LoadingHelper() {

    }

    public void showLoading(final Context context, final boolean cancelByFinish, final int resId) {

        // cancelOnTimeout is false here, so no dismiss timer is posted despite the 25-second
        // value.
        showLoadingWithTimeout(context, cancelByFinish, resId, false, 25);
    }

    public void showLoadingWithTimeout(final Context context, final boolean cancelByFinish,
                                       final int resId, final boolean cancelOnTimeout,
                                       final int timeoutInSecond) {
        dismissLoading();
        if (dialog == null) {
            dialog = new LoadingDialog(context);
        }

        if (resId > 0) {
            dialog.showMessage(cancelByFinish, context.getResources().getString(resId));
        } else {
            dialog.show(cancelByFinish);
        }

        if (cancelOnTimeout) {
            // Seconds become milliseconds, e.g. 25 gives 25000; dismissLoading removes this
            // callback, so a later show cancels an earlier timer.
            handler.postDelayed(dismissTask, timeoutInSecond * 1000);
        }
    }

    public void dismissLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        handler.removeCallbacks(dismissTask);
    }

    private Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
        }
    };

}
