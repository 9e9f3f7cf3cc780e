/*
 * Adds and removes a small overlay view through the system WindowManager. Both methods first check
 * the remote toggle "driver_float_view_toggle" and do nothing when it is off. showFloatView adds a
 * blank, untouchable TYPE_TOAST window at the top right. The View it returns is what
 * removeFloatView must later be given.
 */
package com.garvidor.didi.gsui.orderflow.common.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;

public class FloatViewUtil {

    public static View showFloatView(Context context) {

        if (!ApolloClient.getConfig("driver_float_view_toggle").isEnabled()) {
            return null;
        }

        // TYPE_TOAST windows are tried only up to Android N (API 24); newer systems get null.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            return null;
        }

        // The result stays null only if new View throws. If addView fails afterwards, the
        // unattached view is still returned.
        View view = null;
        try {

            view = new View(context);

            WindowManager manager = (WindowManager) AppContextHolder.getApplication().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            // The window takes no focus and no touches, so input passes through to whatever is
            // below.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            layoutParams.width = AppContextHolder.getApplication().getResources().getDimensionPixelSize(R.dimen.float_view_width);
            // Height also reads float_view_width, so the view is square.
            layoutParams.height = AppContextHolder.getApplication().getResources().getDimensionPixelSize(R.dimen.float_view_width);

            manager.addView(view, layoutParams);

        } catch (Exception e) {
            Logger.getInstance().error(e.toString());
        }

        return view;
    }

    public static void removeFloatView(View view) {

        // The toggle is read again here, so if it is off at removal time the view stays in the
        // window manager.
        if (!ApolloClient.getConfig("driver_float_view_toggle").isEnabled()) {
            return;
        }

        if (view != null) {
            try {

                WindowManager manager = (WindowManager) AppContextHolder.getApplication().getSystemService(Context.WINDOW_SERVICE);
                // Removing a view that was never added throws; that is caught and logged below.
                manager.removeView(view);

            } catch (Exception e) {
                Logger.getInstance().error(e.toString());
            }
        }
    }
}
