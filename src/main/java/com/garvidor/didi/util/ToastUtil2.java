/*
 * Shows the app's custom toast layout with an optional icon, a line-capped message, and a chosen
 * duration and gravity. Each public show method first resolves a string resource if needed. It
 * then goes through createToast, or straight to buildToast, which inflates the layout and wraps it
 * in CompatToast. On Android 7.1 only, CompatToast uses the reflection helpers to swap the toast's
 * internal handler callback, or its show runnable, for wrappers that swallow exceptions before the
 * toast is shown.
 */
package com.garvidor.didi.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.RegionUtils;

import java.lang.reflect.Field;

/**
 * 通用Toast
 * ToastUtil2
 */
public final class ToastUtil2 {

    /**
     * Line cap used when callers give none: 3 when RegionUtils.isHongKong("japan") is true,
     * otherwise 2.
     */
    private static final int defaultMaxLines = RegionUtils.isHongKong("japan") ? 3 : 2;

    //------------------------------------------------------------
    // 信息提示

    public static void showInfo(int msgResId) {
        showInfo(DriverApplication.getInstance().getResources().getString(msgResId));
    }

    public static void showLongInfo(int msgResId) {
        showLongInfo(DriverApplication.getInstance().getResources().getString(msgResId));
    }

    public static void showInfo(String text) {
        Toast toast = createToast(text, R.drawable.driver_sdk_icon_toast_info, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showLongInfo(String text) {
        Toast toast = createToast(text, R.drawable.driver_sdk_icon_toast_info, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showInfoAt(String text, int gravity) {
        // 短时间
        Toast toast = createToast(text, R.drawable.driver_sdk_icon_toast_info, Toast.LENGTH_SHORT, gravity);
        toast.show();
    }

    public static void showInfoAtWithLines(final String text, final int gravity) {
        // Uses the long duration and the default line cap at the given gravity.
        showLongInfoAt(text, defaultMaxLines, gravity);
    }

    public static void showLongInfoAt(String text, int maxLines, int gravity) {
        // 长时间
        Toast toast = buildToast(text, R.drawable.driver_sdk_icon_toast_info, Toast.LENGTH_LONG, maxLines, gravity);
        toast.show();
    }

    //------------------------------------------------------------
    // 成功提示

    public static void showConfirm(int msgResId) {
        showConfirm(DriverApplication.getInstance().getResources().getString(msgResId));
    }

    public static void showConfirm(String text) {
        Toast toast = createToast(text, R.drawable.driver_sdk_icon_toast_confirm, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showLongConfirm(String text) {
        Toast toast = createToast(text, R.drawable.driver_sdk_icon_toast_confirm, Toast.LENGTH_LONG);
        toast.show();
    }

    //------------------------------------------------------------
    // 错误提示, 无图标

    public static void showError(int msgResId) {
        showError(DriverApplication.getInstance().getResources().getString(msgResId));
    }

    public static void showError(String text) {
        // Passing -1 as the drawable id makes buildToast hide the icon area.
        Toast toast = createToast(text, -1, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showLongError(String text) {
        Toast toast = createToast(text, -1, Toast.LENGTH_LONG);
        toast.show();
    }

    private static Toast createToast(String text, int drawableResId, int duration) {
        return createToast(text, drawableResId, duration, defaultMaxLines);
    }

    private static Toast createToast(String text, int drawableResId, int duration, int maxLines) {
        // Horizontal centring is the gravity for every toast built through createToast.
        return buildToast(text, drawableResId, duration, maxLines, Gravity.CENTER_HORIZONTAL);
    }

    private static Toast buildToast(String text, int drawableResId, int duration, int maxLines, int gravity) {
        DriverApplication application = DriverApplication.getInstance();
        LayoutInflater inflater = LayoutInflater.from(application);
        View view = inflater.inflate(R.layout.driver_sdk_common_toast, null);
        // icon
        if (drawableResId > -1) {
            final ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            ivIcon.setImageResource(drawableResId);
        } else {
            view.findViewById(R.id.ll_icon_root).setVisibility(View.GONE);
        }
        // message
        final TextView tvMessage = (TextView) view.findViewById(R.id.tv_msg);
        tvMessage.setText(text);
        // A zero or negative cap leaves the TextView's own line limit in place.
        if (maxLines > 0) {
            tvMessage.setMaxLines(maxLines);
        }
        // The message doubles as the content description, so accessibility services read it aloud.
        tvMessage.setContentDescription(text);
        // show
        Toast toast = new CompatToast(application);
        toast.setDuration(duration);
        toast.setView(view);
        toast.setGravity(gravity, 0, 0);
        return toast;
    }

    // 对付Android7.1的Toast问题
    private static final class CompatToast extends Toast {

        public CompatToast(Context context) {
            super(context);
        }

        @Override
        public void show() {
            // The finally block always calls super.show(), so each early return only skips the
            // patching; the toast is shown whatever happens.
            try {
                // Patching is limited to Android 7.1 (API 25).
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
                    return;
                }
                Object mTN = readField(this, "mTN");
                if (mTN == null) {
                    return;
                }
                Object mHandler = readField(mTN, "mHandler");
                if (mHandler != null && mHandler instanceof Handler) {
                    // Preferred route: installing a SafeHandlerCallback as the handler's callback
                    // sends every message to that handler through the catch-all wrapper.
                    if (writeField(mHandler, "mCallback", new SafeHandlerCallback((Handler) mHandler))) {
                        return;
                    }
                }
                Object mShow = readField(mTN, "mShow");
                if (mShow != null && mShow instanceof Runnable) {
                    // Fallback when the callback cannot be set: a SafeRunnable around the mShow
                    // runnable is written into a field named mShow, looked up on that runnable's
                    // own class chain.
                    if (writeField(mShow, "mShow", new SafeRunnable((Runnable) mShow))) {
                        return;
                    }
                }
            } finally {
                super.show();
            }
        }
    }

    /**
     * Returns null when the field is not declared on the object's class or any superclass, or
     * cannot be read.
     */
    private static Object readField(Object object, String fieldName) {
        try {
            Field field = findField(object, fieldName);
            if (field != null) {
                // setAccessible lets private framework fields be read; any Throwable, including a
                // refused access, yields null.
                field.setAccessible(true);
                return field.get(object);
            }
        } catch (Throwable t) {
        }
        return null;
    }

    private static boolean writeField(Object object, String fieldName, Object value) {
        try {
            Field field = findField(object, fieldName);
            if (field != null) {
                field.setAccessible(true);
                // Returns true only once the value is stored; a missing field or any Throwable
                // gives false, so the caller can try another route.
                field.set(object, value);
                return true;
            }
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * The field declared on the object's class or the nearest superclass; null when none has it.
     */
    private static Field findField(Object object, String fieldName) {
        for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                // getDeclaredField sees the private members of one class only, hence the walk up
                // the hierarchy; the first class that declares the name wins.
                return clazz.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
            }
        }
        return null;
    }

    private static final class SafeHandlerCallback implements Handler.Callback {

        final Handler target;

        SafeHandlerCallback(Handler target) {
            this.target = target;
        }

        @Override
        public boolean handleMessage(Message msg) {
            try {
                target.handleMessage(msg);
            } catch (Throwable t) {
            }
            // Returning true tells Handler.dispatchMessage the message is handled, so the
            // handler's handleMessage is not invoked a second time; exceptions from the one call
            // made here are dropped.
            return true;
        }
    }

    private static final class SafeRunnable implements Runnable {

        final Runnable target;

        SafeRunnable(Runnable target) {
            this.target = target;
        }

        @Override
        public void run() {
            try {
                // Any Throwable from the wrapped runnable is swallowed, so it cannot escape to the
                // looper.
                target.run();
            } catch (Throwable t) {
            }
        }
    }
}
