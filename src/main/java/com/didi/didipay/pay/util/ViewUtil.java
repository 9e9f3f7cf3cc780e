/*
 * Sets a view's height from the dialog height mode, reading the stored mode from PreferencesUtil
 * or taking one from the caller. Mode 2 selects the sign dimension, and any other mode the normal
 * one.
 */
package com.didi.didipay.pay.util;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.didipay.R;

public class ViewUtil {

    public static int getViewHeight(Context context, int mode) {

        if (mode == 2) {

            return context.getResources().getDimensionPixelSize(R.dimen.didipay_dialog_height_sign);

        } else {

            return context.getResources().getDimensionPixelSize(R.dimen.didipay_dialog_height_normal);

        }
    }

    public static void autoFitContainerHeight(View view) {

        int mode = PreferencesUtil.getInstance(view.getContext()).getHeightMode();

        // Mode 1, the stored default, leaves the layout height untouched.
        if (mode == 1) return;

        int viewHeight = getViewHeight(view.getContext(), mode);

        // The view's parent must be a LinearLayout, since any other layout params type makes this
        // cast throw.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();

        lp.height = viewHeight;

        // Setting the params back requests a new layout so the height takes effect.
        view.setLayoutParams(lp);
    }

    public static void autoFitContainerHeight(View view, int mode) {

        int viewHeight = getViewHeight(view.getContext(), mode);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();

        lp.height = viewHeight;

        view.setLayoutParams(lp);
    }
}
