/*
 * Shows short or given-length toasts from text, string resources or format strings; every overload
 * ends in the CharSequence-and-duration version, which builds and shows the toast.
 */
package com.didi.didipay.pay.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * A call with a context and two ints binds to the resource-and-duration overload, since Java
     * prefers a fixed-arity match over a varargs one.
     */
    public static void show(Context context, int resId) {
        CharSequence text = context.getResources().getText(resId);
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, int duration) {
        CharSequence text = context.getResources().getText(resId);
        show(context, text, duration);
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void show(Context context, int resId, Object... args) {
        // Resource formats use String.format with the default locale; too few arguments for the
        // format's placeholders throws.
        String             format = context.getResources().getString(resId);
        String             text = String.format(format, args);
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * The text is always treated as a format, so a literal percent sign in it must be written as
     * "%%".
     */
    public static void show(Context context, String format, Object... args) {
        show(context, String.format(format, args), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, int duration, Object... args) {
        String             format = context.getResources().getString(resId);
        String             text = String.format(format, args);
        show(context, text, duration);
    }

    public static void show(Context context, String format, int duration, Object... args) {
        show(context, String.format(format, args), duration);
    }
}
