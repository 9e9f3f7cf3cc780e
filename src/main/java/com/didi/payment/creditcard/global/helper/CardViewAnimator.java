/*
 * Swaps two views using a height animation. expandView reveals one view by growing its height from
 * zero and hides the other view at once. collapseView shrinks a shown view to zero and only then
 * swaps visibility back. Each direction keeps its own ValueAnimator field, which acts as a guard:
 * a second call in the same direction is ignored while that animator is running.
 */
package com.didi.payment.creditcard.global.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.didi.payment.creditcard.base.util.DigitExtractor;

/**
 * This class is used to extend or collapse animation of {@code View}
 * <p>
 * 
 */
public class CardViewAnimator {
    
    /**
     * Kept between calls only so that isStarted can reject a repeated expand; each expand builds a
     * new animator.
     */
    private ValueAnimator expandAnimator;
    
    private ValueAnimator collapseAnimator;
    
    /**
     * Extend animation
     *
     * @param gone             the invisible {@code View}
     * @param visible          the visible {@code View}
     */
    public void expandView(final View gone, final View visible) {
        // isShown is also false while an ancestor is hidden, so the expand can still run for a
        // view whose own visibility is already VISIBLE.
        if (gone.isShown()) {
            return;
        }
        if (expandAnimator != null && expandAnimator.isStarted()) {
            return;
        }
        // The other view disappears immediately; only the revealed view's height is animated.
        gone.setVisibility(View.VISIBLE);
        visible.setVisibility(View.GONE);
        // The target height is whatever DigitExtractor.dip2px returns for 44.0F with this view's
        // context. It does not depend on the view's content.
        expandAnimator = ValueAnimator.ofInt(0, DigitExtractor.dip2px(gone.getContext(), 44.0F));
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = gone.getLayoutParams();
                // Writing lp.height and setting the params again on each frame makes the view lay
                // out at the new height.
                lp.height = height;
                gone.setLayoutParams(lp);
            }
        });
        expandAnimator.start();
    }
    
    /**
     * Collapse animation
     *
     * @param visible   the visible {@code View}
     * @param gone      the invisible {@code View}
     */
    public void collapseView(final View visible, final View gone) {
        if (!visible.isShown()) {
            return;
        }
        if (collapseAnimator != null && collapseAnimator.isStarted()) {
            return;
        }
        // Starts from the current laid-out height, so a view that has not been measured yet
        // (height 0) collapses with no visible motion.
        collapseAnimator = ValueAnimator.ofInt(visible.getHeight(), 0);
        collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = visible.getLayoutParams();
                lp.height = height;
                visible.setLayoutParams(lp);
            }
        });
        collapseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The swap waits until the animation ends. The collapsed view's layout height
                // stays at 0, which is harmless because a later expand starts from 0 anyway.
                visible.setVisibility(View.GONE);
                gone.setVisibility(View.VISIBLE);
            }
        });
        collapseAnimator.start();
    }

}
