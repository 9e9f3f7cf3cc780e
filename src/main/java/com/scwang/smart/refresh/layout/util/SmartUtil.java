/*
 * Static helpers for a pull-to-refresh container: measuring a detached view's height, scrolling
 * and flinging list-like views, converting between dp and px, and deciding whether a touch allows
 * a pull-down refresh or a pull-up load. Instances also serve as animation interpolators, choosing
 * a curve from the type passed to the constructor. canRefresh and canLoadMore walk down the view
 * tree under the touch point. At each level they use isTransformedTouchPointInView to find the
 * child hit and to shift the shared PointF into that child's coordinates, then restore it after
 * the recursive call.
 */
package com.scwang.smart.refresh.layout.util;

import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ScrollingView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.kernel.R;

public class SmartUtil implements Interpolator {
    // Interpolation types: spring curve and quadratic ease-out
    public static int INTERPOLATOR_VISCOUS_FLUID;
    public static int INTERPOLATOR_DECELERATE = 1;
    /**
     * Read once at class load from system resources; dp2px multiplies by it and px2dp divides by
     * it.
     */
    private static float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Set per instance in the constructor; only a match with INTERPOLATOR_DECELERATE changes the
     * curve, and any other value selects the viscous-fluid curve.
     */
    private int type;
    /**
     * VISCOUS_FLUID_NORMALIZE scales the curve so that viscousFluid(1) maps to 1, and
     * VISCOUS_FLUID_OFFSET is the offset left after that scaling.
     */
    private static final float VISCOUS_FLUID_NORMALIZE = 1.0F / viscousFluid(1.0F);
    private static final float VISCOUS_FLUID_OFFSET = 1.0F - VISCOUS_FLUID_NORMALIZE * viscousFluid(1.0F);

    public SmartUtil(int type){
        this.type=type;
    }

    /**
     * Returns the height the view wants with no parent limiting it; missing layout params default
     * to match-parent width and wrap-content height. The view's measured size is overwritten as a
     * side effect.
     */
    public static int measureViewHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int height;
        // With a parent spec of 0 (unspecified, size 0), a positive width is measured exactly,
        // while MATCH_PARENT or WRAP_CONTENT become unspecified.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        if (params.height > 0) {
            // A positive height is enforced exactly.
            height = View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY);
        } else {
            // Zero, WRAP_CONTENT and MATCH_PARENT heights all land here, so the view reports its
            // natural content height.
            height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthSpec, height);
        return view.getMeasuredHeight();
    }

    /**
     * Moves the list by scrollHeight pixels, with positive values advancing through the list,
     * choosing the method by API level and list type.
     */
    public static void scrollListBy(AbsListView absListView, int scrollHeight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            absListView.scrollListBy(scrollHeight);
        } else if (absListView instanceof ListView) {
            ListView listView = (ListView) absListView;
            int position = listView.getFirstVisiblePosition();
            View firstView;
            if (position != -1 && (firstView = absListView.getChildAt(0)) != null) {
                // Moving the first child's top up by scrollHeight emulates the scroll: a top of
                // -20 with scrollHeight 30 reselects the same position at -50.
                int top = firstView.getTop() - scrollHeight;
                listView.setSelectionFromTop(position, top);
            }
        } else {
            // Other AbsListView types fall back to a smooth scroll with zero duration.
            absListView.smoothScrollBy(scrollHeight, 0);
        }
    }

    /**
     * True for views that scroll their own content; canLoadMore uses it to stop descending into
     * such views.
     */
    public static boolean isScrollableView(View view) {
        return view instanceof AbsListView
                || view instanceof ScrollView
                || view instanceof ScrollingView
                || view instanceof WebView
                || view instanceof NestedScrollingChild;
    }

    /**
     * Wider test than isScrollableView that also accepts pagers and nested-scrolling parents.
     */
    public static boolean c(View view) {
        return isScrollableView(view) || view instanceof ViewPager || view instanceof NestedScrollingParent;
    }

    /**
     * Starts a vertical fling on the first matching type; other views, and AbsListView below
     * Lollipop, are left untouched.
     */
    public static void fling(View view, int velocity) {
        if (view instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) view;
            scrollView.fling(velocity);
        } else if (view instanceof AbsListView) {
            AbsListView absListView = (AbsListView) view;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                absListView.fling(velocity);
            }
        } else if (view instanceof WebView) {
            WebView webView = (WebView) view;
            webView.flingScroll(0, velocity);
        } else if (view instanceof NestedScrollView) {
            NestedScrollView nestedScrollView = (NestedScrollView) view;
            nestedScrollView.fling(velocity);
        } else if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.fling(0, velocity);
        }
    }

    /**
     * Decides whether a pull-down may start. It returns false if the target is visible and can
     * still scroll up. Otherwise the child under the point decides recursively, and the result is
     * true when no visible child contains the point.
     */
    public static boolean canRefresh(final View target, PointF point) {
        if (target.canScrollVertically(-1) && target.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (target instanceof ViewGroup && null != point) {
            ViewGroup group = (ViewGroup) target;
            // Iterates from the last child down, so the child drawn on top wins where children
            // overlap; only the first child hit is consulted.
            for (int i = group.getChildCount(); i > 0; --i) {
                View child = group.getChildAt(i - 1);
                PointF pointF = new PointF();
                if (!isTransformedTouchPointInView(group, child, point.x, point.y, pointF)) continue;
                Object tag = child.getTag(R.id.srl_tag);
                // Children tagged fixed or fixed-bottom under the srl_tag key block refresh for
                // touches that land on them.
                if ("fixed".equals(tag)) return false;
                if ("fixed-bottom".equals(tag)) return false;
                // Shifts point into the child's coordinates for the recursive call and shifts it
                // back afterwards, so the caller's PointF is unchanged on return.
                point.offset(pointF.x, pointF.y);
                boolean handle = canRefresh(child, point);
                point.offset(-pointF.x, -pointF.y);
                return handle;
            }
        }
        return true;
    }

    /**
     * Mirror of canRefresh for pulling up to load more, with fixed-top as the blocking tag and no
     * descent into views that scroll themselves.
     */
    public static boolean canLoadMore(View target, PointF pointF, boolean bothWay) {
        if (target.canScrollVertically(1) && target.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (target instanceof ViewGroup && null != pointF && !isScrollableView(target)) {
            ViewGroup group = (ViewGroup) target;
            for (int i = group.getChildCount(); i > 0; --i) {
                View child = group.getChildAt(i - 1);
                PointF pointFS = new PointF();
                if (!isTransformedTouchPointInView(group, child, pointF.x, pointF.y, pointFS)) continue;
                Object childTag = child.getTag(R.id.srl_tag);
                if ("fixed".equals(childTag)) return false;
                if ("fixed-top".equals(childTag)) return false;
                pointF.offset(pointFS.x, pointFS.y);
                boolean handleRet = canLoadMore(child, pointF, bothWay);
                pointF.offset(-pointFS.x, -pointFS.y);
                return handleRet;
            }
        }
        // Reached when the target is at its bottom edge. Loading is allowed when bothWay is set or
        // the target can scroll up, so content that fits without scrolling returns false unless
        // bothWay is set.
        return bothWay || target.canScrollVertically(-1);
    }

    /**
     * Maps (x, y) from parent coordinates into the child's, accounting for the parent's scroll,
     * and reports whether the point lands inside the child's bounds; invisible or gone children
     * never match. Example: parent scrollY 100, child top 300 and touch y 250 give child y 50, and
     * pointF.y receives -200.
     */
    public static boolean isTransformedTouchPointInView(View parent, View child, float x, float y, PointF pointF) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        float[] point = new float[] { x, y };
        point[0] = (point[0] + (float) (parent.getScrollX() - child.getLeft()));
        point[1] = (point[1] + (float) (parent.getScrollY() - child.getTop()));
        boolean zone = point[0] >= 0f && point[1] >= 0f && point[0] < (float) child.getWidth() && point[1] < (float) child.getHeight();
        if (zone && null != pointF) {
            pointF.set(point[0] - x, point[1] - y);
        }
        return zone;
    }

    /**
     * Rounds half up for positive input: 10dp at density 2.75 is 27.5 + 0.5, truncated to 28.
     */
    public static int dp2px(float dp) {
        return (int) (dp * density + 0.5F);
    }

    /**
     * Plain division with no rounding, so 28px at density 2.75 gives about 10.18dp.
     */
    public static float px2dp(int px) {
        return px / density;
    }

    // Spring-like easing curve; normalized through VISCOUS_FLUID_NORMALIZE and VISCOUS_FLUID_OFFSET
    private static float viscousFluid(float val) {
        // Inputs where val * 8 is below 1 take the first branch, and the rest take the exponential
        // second branch.
        float start = val * 8.0F;
        val = start < 1.0F ? start - (1.0F - (float) Math.exp(-start)) : 0.36787945F + (1.0F - (float) Math.exp(1.0F - start)) * (float) (1.0 - Math.exp(-1.0));
        return val;
    }

    @Override
    public float getInterpolation(float val) {
        // Quadratic ease-out: an input of 0.5 maps to 1 - 0.25 = 0.75.
        if (this.type == INTERPOLATOR_DECELERATE) {
            return 1.0F - (1.0F - val) * (1.0F - val);
        }
        val = VISCOUS_FLUID_NORMALIZE * viscousFluid(val);
        // VISCOUS_FLUID_OFFSET is added only for positive values, so 0 maps to 0 and 1 maps to 1.
        return val > 0.0F ? val + VISCOUS_FLUID_OFFSET : val;
    }
}
