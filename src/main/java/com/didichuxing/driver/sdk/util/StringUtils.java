package com.didichuxing.driver.sdk.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Collection;
import java.util.Map;

/**
 * 字符串工具。Text marked with braces, e.g. "fee {12.5} HKD", has the braced part highlighted by
 * the styling helpers (braces removed).
 */
public final class StringUtils {

    /** Highlight colour used for braced text when the caller gives none. */
    private static final String HIGHLIGHT_COLOR = "#FF6213";

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Versions compare equal when both are non-empty and the same text. */
    public static boolean isSameVersion(String a, String b) {
        return !isEmpty(a) && a.equals(b);
    }

    public static String getString(Context context, int resId, Object... args) {
        if (context == null) {
            return "";
        }
        return args == null || args.length == 0 ? context.getString(resId) : context.getString(resId, args);
    }

    public static String formatString(Context context, int resId, Object... args) {
        return getString(context, resId, args);
    }

    public static String getFormatString(Context context, int resId, Object... args) {
        return getString(context, resId, args);
    }

    public static String safeText(String s) {
        return s == null ? "" : s;
    }

    /** Removes the highlight braces and returns plain text. */
    public static String format(String s) {
        return s == null ? "" : s.replace("{", "").replace("}", "");
    }

    public static String toDisplayText(String s) {
        return format(s);
    }

    public static String formatNumber(int num) {
        return String.valueOf(num);
    }

    public static String formatNumber(long num) {
        return String.valueOf(num);
    }

    public static String formatNumber(String num) {
        return safeText(num);
    }

    /** Braced parts become html font tags in the highlight colour. */
    public static String toHtml(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("{", "<font color=\"" + HIGHLIGHT_COLOR + "\">").replace("}", "</font>");
    }

    public static CharSequence toStyledText(String s) {
        return colorText(s, HIGHLIGHT_COLOR);
    }

    public static CharSequence formatText(String s) {
        return colorText(s, HIGHLIGHT_COLOR);
    }

    public static CharSequence toColoredText(String s, String color) {
        return colorText(s, color);
    }

    public static CharSequence colorize(String s, String color) {
        return colorText(s, color);
    }

    public static CharSequence highlight(String s, String color) {
        return colorText(s, color);
    }

    /** Colours every "{...}" part of s with the given colour and drops the braces. */
    public static CharSequence colorText(String s, String color) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        if (s == null) {
            return out;
        }
        int c;
        try {
            c = Color.parseColor(color);
        } catch (RuntimeException e) {
            c = Color.parseColor(HIGHLIGHT_COLOR);
        }
        int start = -1;
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '{' && start < 0) {
                start = out.length();
            } else if (ch == '}' && start >= 0) {
                out.setSpan(new ForegroundColorSpan(c), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = -1;
            } else {
                out.append(ch);
            }
        }
        return out;
    }
}
