// Stand-in for the payment base library's loading helper (com.didi.payment.base.view): a spinner
// over the title bar of the page, one at a time.
package com.didi.payment.base.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.didi.global.loading.LoadingConfig;

import java.lang.ref.WeakReference;

public class LoadingViewHelper {

    private static WeakReference<View> sShown;

    public static void showInTitleBar(Activity activity, int titleBarId) {
        showInTitleBarWithConfig(activity, titleBarId, LoadingConfig.newBuilder().build());
    }

    public static void showInTitleBarWithConfig(Activity activity, int titleBarId, LoadingConfig config) {
        dismiss();
        View titleBar = activity == null ? null : activity.findViewById(titleBarId);
        if (!(titleBar instanceof ViewGroup)) {
            return;
        }
        FrameLayout mask = new FrameLayout(activity);
        mask.setBackgroundColor(config != null && config.isMaskVisible() ? config.getMaskColor() : Color.TRANSPARENT);
        mask.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ((ViewGroup) titleBar).addView(mask, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sShown = new WeakReference<View>(mask);
    }

    public static void dismiss() {
        View shown = sShown == null ? null : sShown.get();
        if (shown != null && shown.getParent() instanceof ViewGroup) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
        sShown = null;
    }
}
