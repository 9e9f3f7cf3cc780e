/*
 * Base class for a bubble view shown inside a given container. Subclasses supply the view and
 * decide what showContent and hideContent do. Each show call builds a fresh view. If the container
 * already holds a view, the new one is swapped in without animation; otherwise it is added and,
 * when asked, grows and fades in with its content hidden until the animation ends. The animating
 * flag is static, so an entrance animation running in any overlay delays replacement in every
 * overlay.
 */
package com.didi.map.destinationselector.bubble;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public abstract class BubbleOverlay {

    private ViewGroup container;
    private int animDuration;
    private int fadeDuration;
    private static boolean animating;

    public BubbleOverlay(ViewGroup container) {
        this.container = container;
    }

    public synchronized void show() {
        showWithAnimation(true);
    }

    public synchronized void showWithAnimation(boolean isAnim) {
        // A new view is created on every call, before the container is checked, so a deferred swap
        // below adds this exact view later.
        final View bubbleView = createBubbleView(container);
        if (container.getChildCount() > 0) {
            if (animating) {
                // While an entrance animation runs, the swap waits animDuration ms on the
                // container's handler; the Runnable captures the bubbleView built above.
                container.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clearContainer(container);
                        container.addView(bubbleView);
                    }
                }, animDuration);
            } else {
                clearContainer(container);
                container.addView(bubbleView);
            }
        } else {
            container.addView(bubbleView);
            if (isAnim) {
                // UNSPECIFIED specs let the view report its wanted size before layout, because the
                // animation needs the width and height right away.
                bubbleView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                AnimationSet as = createScaleFadeAnimation(
                        bubbleView.getMeasuredWidth(), bubbleView.getMeasuredHeight(),
                        new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                animating = true;
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                animating = false;
                                showContent();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                // Content is hidden before the animation starts and shown again in onAnimationEnd,
                // so it appears only after the grow and fade finish.
                hideContent();
                bubbleView.startAnimation(as);
            }
        }
    }

    /**
     * Cancels each child's animation before removing all children, so no running animation stays
     * on a detached view.
     */
    private void clearContainer(ViewGroup container) {
        int size = container.getChildCount();
        for (int i = 0; i < size; i++) {
            View v = container.getChildAt(i);
            v.clearAnimation();
        }
        container.removeAllViews();
    }

    private AnimationSet createScaleFadeAnimation(int width, int height, Animation.AnimationListener l) {
        // Example: width 300 and height 100 start the view at x scale 100*0.66/300 = 0.22 and y
        // scale 0.66, a 66 by 66 pixel square, which grows to full size about the pixel pivot
        // (150, 100).
        float rate = 0.66f;
        // 以底部中点为轴缩放
        Animation scaleAnim = new ScaleAnimation((float)height * rate/width, 1, rate, 1,
                width / 2, (float) height);
        scaleAnim.setDuration(animDuration);
        scaleAnim.setInterpolator(new AccelerateDecelerateInterpolator());

        Animation fadeAnim = new AlphaAnimation(0.f, 1.f);
        fadeAnim.setDuration(fadeDuration);
        fadeAnim.setInterpolator(new AccelerateDecelerateInterpolator());

        // With false, the scale and fade keep their own durations and interpolators; the listener
        // sits on the set, so start and end fire for the set as a whole.
        AnimationSet as = new AnimationSet(false);
        as.addAnimation(scaleAnim);
        as.addAnimation(fadeAnim);
        as.setAnimationListener(l);

        return as;
    }


    protected abstract View createBubbleView(ViewGroup container);

    protected abstract void showContent();

    protected abstract void hideContent();
}
