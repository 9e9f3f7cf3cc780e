// Stand-in for the maker's safety one-SDK theme helper: drawables and colours from the server's
// theme colours ("#RRGGBB" or "#AARRGGBB").
package com.didi.safety.onesdk.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public final class ThemeUtils {
    private static final int DEFAULT_THEME = 0xFFFC9153;

    private ThemeUtils() {
    }

    public static int parse(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return DEFAULT_THEME;
        }
    }

    public static GradientDrawable gradientDrawable(String start, String end) {
        GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{parse(start), parse(end)});
        d.setCornerRadius(100f);
        return d;
    }

    public static GradientDrawable outlineDrawable(String theme) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(100f);
        d.setStroke(2, parse(theme));
        return d;
    }

    public static ColorStateList toTextColor(String theme) {
        return ColorStateList.valueOf(parse(theme));
    }

    public static GradientDrawable themeIconDrawable(String theme) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(parse(theme));
        return d;
    }

    public static GradientDrawable plainIconDrawable(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }
}
