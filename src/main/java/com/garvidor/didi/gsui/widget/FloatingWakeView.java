package com.garvidor.didi.gsui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garvidor.didi.gsui.NavigationRouter;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.util.OverlayPermissionHelper;

/**
 * Small floating button shown over other apps while the driver is online and the app is in the
 * background; tapping it brings the home page back.
 */
public class FloatingWakeView {

    private static final FloatingWakeView INSTANCE = new FloatingWakeView();

    private Context appContext;
    private View wakeView;

    private FloatingWakeView() {
    }

    public static FloatingWakeView getInstance() {
        return INSTANCE;
    }

    /**
     * Remembers the application context; the view itself appears only through showWakeView.
     */
    public void show(Activity activity) {
        appContext = activity.getApplicationContext();
    }

    public void showWakeView() {
        if (appContext == null || wakeView != null || !OverlayPermissionHelper.canDrawOverlays(appContext)) {
            return;
        }
        TextView view = new TextView(appContext);
        view.setText(R.string.app_name);
        view.setBackgroundColor(0xFFFF7B2C);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 24, 24, 24);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new NavigationRouter().getHomeIntent(appContext);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
                hideWakeView();
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        try {
            getWindowManager().addView(view, params);
            wakeView = view;
        } catch (RuntimeException e) {
            wakeView = null;
        }
    }

    public void hideWakeView() {
        if (wakeView != null) {
            try {
                getWindowManager().removeView(wakeView);
            } catch (RuntimeException ignored) {
            }
            wakeView = null;
        }
    }

    public boolean isShowing() {
        return wakeView != null;
    }

    public void dismiss() {
        hideWakeView();
        appContext = null;
    }

    private WindowManager getWindowManager() {
        return (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
    }
}
