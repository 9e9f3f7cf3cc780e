/*
 * A container that inflates the pin view and a bubble frame from a layout, centers them
 * horizontally and lets them draw outside their bounds. The pin calls are passed straight to the
 * pin view and do nothing if the id lookup found no pin. A bubble is removed either at once or
 * after a fade-and-lift animation. `animateIn` fades the whole wrapper in while sliding it up 40
 * px.
 */
package com.didi.map.destinationselector.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.didi.map.destinationselector.R;

/**
 * 中心点大头针
 */
public class DestinationPinMarkerWrapperView extends RelativeLayout {
    private FrameLayout bubbleLayout = null;
    private DestinationPinMarkerView pinView = null;
    private Context context = null;

    public DestinationPinMarkerWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Clipping is turned off so children can draw outside this layout's bounds.
        setClipChildren(false);
        LayoutInflater.from(getContext()).inflate(R.layout.destination_pin_selector_marker_wrapper, this);

        bubbleLayout = (FrameLayout) findViewById(R.id.layout_bubble);
        // The casts require the layout's ids to name a `FrameLayout` and a
        // `DestinationPinMarkerView`; any other type throws `ClassCastException`.
        pinView = (DestinationPinMarkerView) findViewById(R.id.departure_center);
    }

    public DestinationPinMarkerWrapperView(Context context) {
        this(context, null);
    }

    public ViewGroup getBubbleLayout() {
        return bubbleLayout;
    }

    /**
     * 移除气泡
     */
    public void removeBubble(boolean anim) {
        // Only the first child of the bubble frame is removed. With animation, removal waits until
        // the fade ends, and fill-after keeps the bubble faded out until then.
        if (bubbleLayout != null && bubbleLayout.getChildCount() > 0) {
            final View bubble = bubbleLayout.getChildAt(0);
            if (anim) {
                bubble.startAnimation(createFadeOut(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        bubbleLayout.removeView(bubble);
                    }
                }));
            } else {
                bubbleLayout.removeView(bubble);
            }
        }
    }

    public void reset() {
        if (pinView != null) {
            pinView.reset();
        }
    }

    public void setText(String text) {
        if (pinView != null) {
            pinView.setText(text);
        }
    }

    public void startLoading() {
        if (pinView != null) {
            pinView.startLoading();
        }
    }

    /**
     * Starts the pin's loaded animation. If no pin was found, the listener is never called.
     */
    public void loadPin(final DestinationPinMarkerView.OnLoadedListener listener) {
        if (pinView != null) {
            pinView.finishLoading(listener);
        }
    }

    private Animation createFadeOut(Animation.AnimationListener listener) {
        //渐变
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(300);
        alpha.setFillAfter(true);
        //位移
        TranslateAnimation trans = new TranslateAnimation(0, 0, 0, -30);
        trans.setDuration(300);
        trans.setFillAfter(true);
        //合并
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(trans);
        set.addAnimation(alpha);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setAnimationListener(listener);

        return set;
    }

    /**
     * Over 500 ms, `alpha` goes from 0 to 1 and `translationY` goes from 40 to 0, so the wrapper
     * rises into place as it appears.
     */
    public void animateIn() {
        Animator combinedAnimator = getAlphaAndTranslateAnimator();
        combinedAnimator.setDuration(500);
        combinedAnimator.start();
    }

    private Animator getAlphaAndTranslateAnimator() {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat("translationY", 40f, 0f);
        return ObjectAnimator.ofPropertyValuesHolder(this, alpha, translateY);
    }

    private Animation getGrowPinAnimation() {
        // Scales from 0 to 1 around the horizontal middle and the bottom edge, so the pin grows
        // upward from its tip in 200 ms.
        ScaleAnimation growAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        growAnim.setDuration(200);
        growAnim.setFillAfter(true);
        growAnim.setInterpolator(new DecelerateInterpolator());
        growAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return growAnim;
    }

}
