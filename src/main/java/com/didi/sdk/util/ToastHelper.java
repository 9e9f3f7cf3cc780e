package com.didi.sdk.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; the kind (info, error, warning...) only names the caller's intent.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(Context context, CharSequence text) {
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    /** The icon of the maker's styled toast is not shown. */
    public static void show(Context context, CharSequence text, int iconRes) {
        show(context, text);
    }

    public static void showLong(Context context, CharSequence text) {
        if (context != null && text != null && text.length() > 0) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    public static void showError(Context c, CharSequence t) { show(c, t); }
    public static void showError(Context c, int r) { show(c, r); }
    public static void showInfo(Context c, CharSequence t) { show(c, t); }
    public static void showInfo(Context c, int r) { show(c, r); }
    public static void showMessage(Context c, CharSequence t) { show(c, t); }
    public static void showMessage(Context c, int r) { show(c, r); }
    public static void showToast(Context c, CharSequence t) { show(c, t); }
    public static void showToast(Context c, int r) { show(c, r); }
    public static void showErrorText(Context c, CharSequence t) { show(c, t); }
    public static void showWarning(Context c, CharSequence t) { show(c, t); }
    public static void showWarning(Context c, int r) { show(c, r); }
    public static void showFailure(Context c, CharSequence t) { show(c, t); }
    public static void showFailure(Context c, int r) { show(c, r); }
    public static void showSuccess(Context c, CharSequence t) { show(c, t); }
    public static void showSuccess(Context c, int r) { show(c, r); }
    public static void showShort(Context c, CharSequence t) { show(c, t); }
    public static void showShort(Context c, int r) { show(c, r); }
    public static void showInfoText(Context c, CharSequence t) { show(c, t); }
    public static void showWarningText(Context c, CharSequence t) { show(c, t); }
    public static void showShortInfo(Context c, CharSequence t) { show(c, t); }
    public static void showLongInfo(Context c, CharSequence t) { showLong(c, t); }
}
