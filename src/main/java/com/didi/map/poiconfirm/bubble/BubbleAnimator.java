/*
 * Base for map bubbles: a subclass builds the view, and attach puts it into a shared container
 * ViewGroup, either replacing the children already there or, when the container is empty, playing
 * a scale-and-fade entry animation. A static animating flag, set by the animation listener between
 * start and end, is shared by all instances. When a bubble is attached while one is still
 * animating, the swap is posted to run after duration ms instead of cutting in. Subclasses supply
 * createView, makeHidden and makeVisible; makeHidden runs just before the animation and
 * makeVisible once it ends.
 */
package com.didi.map.poiconfirm.bubble;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public abstract class BubbleAnimator {
    /**
     * Static, so an animation running in any BubbleAnimator delays replacements in every instance,
     * not only this one.
     */
    private static boolean animating = false;
    private int duration;
    private int fadeDuration;
    private ViewGroup container;

    public BubbleAnimator(ViewGroup container) {
        this.container = container;
    }

    public synchronized void show() {
        attach(true);
    }

    /**
     * The animation flag only matters when the container is empty; replacing existing children is
     * never animated.
     */
    public synchronized void attach(final boolean animation) {
        // The view is built before deciding how to add it, so createView runs, and subclass state
        // it sets is overwritten, even when the add is deferred.
        final View view = createView(container);
        final boolean pending = container.getChildCount() > 0;
        if (pending) {
            if (animating) {
                // Deferred swap: clearContainer runs when the post fires, so it also removes
                // anything added in the meantime.
                container.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clearContainer(container);
                        container.addView(view);
                    }
                }, duration);
            } else {
                clearContainer(container);
                container.addView(view);
            }
        } else {
            container.addView(view);
            if (animation) {
                // Measured with UNSPECIFIED specs because the view has not been laid out yet; the
                // measured size sets the scale ratio and pivot.
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                AnimationSet set = createAnimationSet(view.getMeasuredWidth(), view.getMeasuredHeight(), new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animating = false;
                        makeVisible();
                    }
                });
                // Hidden before the animation starts; onAnimationEnd calls makeVisible to restore
                // it.
                makeHidden();
                view.startAnimation(set);
            }
        }
    }

    /**
     * 清理布局
     */
    private void clearContainer(ViewGroup container) {
        // Any running animation is cleared on each child before all children are removed.
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            container.getChildAt(i).clearAnimation();
        }
        container.removeAllViews();
    }

    private AnimationSet createAnimationSet(int w, int h, Animation.AnimationListener listener) {
        // 缩放动画
        float dx = 0.66f * h / w;
        float dy = 0.66f;
        // Pivot at (w/2, h), the bottom centre, so the bubble grows upward and outward from its
        // base.
        ScaleAnimation scaleAnimation = new ScaleAnimation(dx, 1f, dy, 1f, w / 2, h);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        // 淡入效果
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(fadeDuration);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        // false: each child animation keeps its own interpolator instead of sharing the set's.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        set.setAnimationListener(listener);

        return set;
    }

    protected abstract View createView(ViewGroup container);

    /**
     * 动画结束时让气泡可见
     */
    protected abstract void makeVisible();

    /**
     * 动画开始时隐藏气泡
     */
    protected abstract void makeHidden();

}
