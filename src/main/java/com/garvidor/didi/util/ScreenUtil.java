/*
 * Provides screen measurement and view sizing helpers backed by the application's display metrics.
 * A static initialiser computes ratios against a 1080 by 1800 design layout, caches the density
 * and records the display rotation once when the class loads, so DriverApplication must already
 * exist by then. Status bar height is cached after its first successful lookup. The view helpers
 * edit a view's existing layout params in place and return false when there are none.
 */
package com.garvidor.didi.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.didichuxing.driver.sdk.DriverApplication;

public final class ScreenUtil {

    private static final String TAG = ScreenUtil.class.getSimpleName();

    /**
     * Starts at 1 and is replaced by the display density only when loadDensity runs.
     */
    private static float density = 1F;

    /**
     * Zero means not yet known; getStatusBarHeight and loadStatusBarHeight fill it.
     */
    private static int statusBarHeight = 0;

    private static int rotation = 0;

    private static float widthRatio = 0F;
    private static float heightRatio = 0F;
    private static float scale = 0F;

    private ScreenUtil() {
    }

    static {
        initScreenRatios();
        loadDensity();
        loadRotation();
    }

    /**
     * The view's own params are used; returns false when it has none.
     */
    public static boolean setViewHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = null;
        if (view instanceof ViewGroup) {
            layoutParams = view.getLayoutParams();
        }
        if (layoutParams == null) {
            layoutParams = view.getLayoutParams();
        }
        if (layoutParams == null) {
            return false;
        } else {
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
        return true;
    }

    public static boolean setViewWidth(View view, int width) {
        ViewGroup.LayoutParams layoutParams = null;
        if (view instanceof ViewGroup) {
            layoutParams = view.getLayoutParams();
        }
        if (layoutParams == null) {
            layoutParams = view.getLayoutParams();
        }
        if (layoutParams == null) {
            return false;
        } else {
            layoutParams.width = width;
            view.setLayoutParams(layoutParams);
        }
        return true;
    }

    /**
     * Returns false when the view has no params, or when its params are not MarginLayoutParams and
     * the cast throws; nothing changes in either case.
     */
    public static boolean setLeftMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams layoutParams = null;
        try {
            layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException e) {
            // 未处理
            return false;
        }
        if (layoutParams == null) {
            return false;
        } else {
            layoutParams.leftMargin = margin;
            view.setLayoutParams(layoutParams);
        }
        return true;
    }

    /**
     * 获取屏幕宽度
     */
    @SuppressLint("NewApi")
    public static int getScreenWidth() {
        DisplayMetrics outMetrics = DriverApplication.getInstance().getResources().getDisplayMetrics();
        if (outMetrics == null) {
            return 0;
        }
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    @SuppressLint("NewApi")
    public static int getScreenHeight() {
        DisplayMetrics outMetrics = DriverApplication.getInstance().getResources().getDisplayMetrics();
        if (outMetrics == null) {
            return 0;
        }
        return outMetrics.heightPixels;
    }

    public static String getScreenSize() {
        // Width and height in pixels joined by an asterisk, e.g. "1080*2160", or "0*0" when
        // metrics are unavailable.
        return getScreenWidth() + "*" + getScreenHeight();
    }

    public static float getDimen(int resDimen) {
        return DriverApplication.getInstance().getResources().getDimension(resDimen);
    }

    public static void loadDensity() {
        DisplayMetrics dm = DriverApplication.getInstance().getResources().getDisplayMetrics();
        if (dm == null) {
            return;
        }
        density = dm.density;
        return;
    }

    public static void initScreenRatios() {
        int width = getScreenWidth();
        int height = getScreenHeight();
        // A zero dimension leaves all three ratios at 0.
        if (width == 0 || height == 0) {
            return;
        }

        float designedWidth = 1080F;
        float designedHeight = 1800F;
        // In landscape the design size is swapped to 1800 by 1080, so each axis is compared with
        // its matching design edge.
        if (width > height) {
            float designdWidth = designedWidth;
            designedWidth = designedHeight;
            designedHeight = designdWidth;
        }

        widthRatio = width / designedWidth;
        heightRatio = height / designedHeight;
        // The threshold is the design aspect 1800/1080: taller screens scale by width, others by
        // height. Example: 1080x2160 gives widthRatio 1.0 and heightRatio 1.2; the aspect 2.0
        // passes, so scale is 1.0.
        scale = height / (float) width >= 1.6666666F ? widthRatio : heightRatio;
    }

    /**
     * The equivalent of the (widget) dp dimensions in physical pixels
     */
    public static int dpToPx(float dp) {
        final float pxScale = DriverApplication.getInstance().getResources().getDisplayMetrics().density;
        // Reads the density fresh instead of using the cached field, and rounds positive values to
        // the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * pxScale + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From Android R on, the system dimen resource is looked up by name; a missing
            // resource returns 0 without caching, so the lookup repeats on the next call.
            int intRes = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (intRes > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(intRes);
            } else {
                return 0;
            }
        } else {
            return loadStatusBarHeight(context);
        }
        return statusBarHeight;
    }

    private static int loadStatusBarHeight(Context context) {
        try {
            // Older releases read the resource id from the internal dimen class by reflection; any
            // failure is printed, and the cached value, 0 if never set, is returned.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public static void loadRotation() {
        WindowManager wm = (WindowManager) DriverApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Captures the default display rotation at call time; it is not updated when the device
        // rotates unless this is called again.
        rotation = display.getRotation();
    }
}
