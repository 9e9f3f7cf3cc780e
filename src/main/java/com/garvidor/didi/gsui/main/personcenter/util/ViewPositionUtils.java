/*
 * Computes a view's vertical offset, in pixels, from the top of the window's visible display
 * frame. It adds the view's top to the tops of each ViewGroup ancestor, then subtracts the frame's
 * top. A null view gives 0.
 */
package com.garvidor.didi.gsui.main.personcenter.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ViewPositionUtils {

    public static float getViewTopOffset(View v, Activity a) {
        if (v != null) {
            // A view at top 10, in a parent at 50, under a root at 0, with a visible frame
            // starting at 60, gives 10 + 50 + 0 - 60 = 0.
            return v.getTop() + getParentTopOffset(v.getParent()) - getVisibleTop(a);
        } else {
            return 0.0f;
        }
    }

    /**
     * Recursion stops at the first parent that is not a ViewGroup, which ends the climb at the top
     * of the view hierarchy.
     */
    public static float getParentTopOffset(ViewParent vp) {
        if (vp != null && vp instanceof ViewGroup) {
            return (((ViewGroup) vp).getTop()) + getParentTopOffset(vp.getParent());
        } else {
            return 0.0f;
        }
    }

    public static float getVisibleTop(Activity a) {
        Rect outRect = new Rect();
        a.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        return outRect.top;
    }

}
