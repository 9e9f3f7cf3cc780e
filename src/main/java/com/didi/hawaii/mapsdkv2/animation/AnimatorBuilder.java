/*
 * Turns map-model animation descriptions into Android property animators. createAnimator picks a
 * private builder by the concrete BaseAnimation subtype. That builder reads the animation's values
 * and passes them to one of the public factories. An AnimationSet2 calls createAnimator again for
 * each child and collects the results in one AnimatorSet. Every single-value factory goes through
 * createObjectAnimator, which fixes the property name, interpolator and duration, and then gets
 * its value pair plus, for points and coordinates, a matching evaluator. The animators carry only
 * property names, so a target must be attached before they run.
 */
package com.didi.hawaii.mapsdkv2.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.didi.hawaii.mapsdkv2.common.evaluator.LatLngEvaluator;
import com.didi.hawaii.mapsdkv2.common.evaluator.PointFEvaluator;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.animation.AlphaAnimation2;
import com.didi.map.outer.model.animation.AnimationSet2;
import com.didi.map.outer.model.animation.BaseAnimation;
import com.didi.map.outer.model.animation.RotateAnimation2;
import com.didi.map.outer.model.animation.ScaleAnimation2;
import com.didi.map.outer.model.animation.TranslateAnimation2;

import java.util.List;

public final class AnimatorBuilder {
    /**
     * Shared linear interpolator, used by a sequential set whose own interpolator is null.
     */
    private static Interpolator defaultInterpolator = new LinearInterpolator();

    /**
     * Returns null for any animation that is none of the five handled subtypes, and for null
     * input, since instanceof is false for null.
     */
    public static Animator createAnimator(BaseAnimation animation) {
        if (animation instanceof AlphaAnimation2) {
            return createAlphaAnimator(animation);
        } else if (animation instanceof RotateAnimation2) {
            return createAngleAnimator(animation);
        } else if (animation instanceof ScaleAnimation2) {
            return createScaleAnimator(animation);
        } else if (animation instanceof TranslateAnimation2) {
            return createPositionAnimator(animation);
        } else if (animation instanceof AnimationSet2) {
            return createSetAnimator(animation);
        }
        return null;
    }

    private static Animator createSetAnimator(BaseAnimation animation) {
        AnimationSet2 set = (AnimationSet2) animation;
        long duration = set.getDuration();
        boolean isSequential = set.isSequential();
        Interpolator interpolator = set.getInterpolator();

        AnimatorSet animatorSet = new AnimatorSet();
        // A duration of zero or less falls back to 1500 ms. AnimatorSet.setDuration then gives
        // this length to every child, replacing the children's own durations.
        animatorSet.setDuration(duration <= 0 ? 1500 : duration);
        // Only a sequential set gets an interpolator; otherwise each child keeps the one it was
        // built with.
        if (isSequential) {
            animatorSet.setInterpolator(interpolator != null ? interpolator : defaultInterpolator);
        }
        List<BaseAnimation> animations = set.getAnimations();
        for (BaseAnimation it : animations) {
            // Children are built through createAnimator, so a nested AnimationSet2 recurses into
            // its own AnimatorSet.
            Animator animator = createAnimator(it);
            if (isSequential) {
                // the set's interpolator is used instead of the child's own
                animator.setInterpolator(null);
            }
            animatorSet.play(animator);
        }
        return animatorSet;
    }

    private static Animator createPositionAnimator(BaseAnimation animation) {
        TranslateAnimation2 translate = (TranslateAnimation2) animation;
        com.didi.map.outer.model.LatLng from = translate.getFrom();
        com.didi.map.outer.model.LatLng to = translate.getTo();
        return AnimatorBuilder.positionAnimator(from, to, animation.getDuration(), animation.getInterpolator());
    }

    private static Animator createScaleAnimator(BaseAnimation animation) {
        ScaleAnimation2 scale = (ScaleAnimation2) animation;
        float fromScale = scale.getFromScale();
        float toScale = scale.getToScale();
        // Both axes get the same range: fromScale 1 and toScale 2 give PointF(1,1) animating to
        // PointF(2,2).
        return scaleAnimator(fromScale, toScale, fromScale, toScale, animation.getDuration(),
                animation.getInterpolator());
    }

    private static Animator createAngleAnimator(BaseAnimation animation) {
        RotateAnimation2 rotate = (RotateAnimation2) animation;
        float startAngle = rotate.getStartAngle();
        float endAngle = rotate.getEndAngle();
        return AnimatorBuilder.angleAnimator(startAngle,
                endAngle, animation.getDuration(), animation.getInterpolator());
    }

    private static Animator createAlphaAnimator(BaseAnimation animation) {
        AlphaAnimation2 alpha = (AlphaAnimation2) animation;
        float fromAlpha = alpha.getFromAlpha();
        float toAlpha = alpha.getToAlpha();
        return AnimatorBuilder.alphaAnimator(fromAlpha, toAlpha, animation.getDuration(), animation.getInterpolator());
    }

    public static Animator alphaAnimator(float a, float b, long duration, Interpolator interpolator) {
        return AnimatorBuilder.floatAnimator("alpha", a, b, duration, interpolator);
    }

    public static Animator angleAnimator(float a, float b, long duration, Interpolator interpolator) {
        return AnimatorBuilder.floatAnimator("angle", a, b, duration, interpolator);
    }

    /**
     * Uses the property name "scale"; the overload below lets a caller choose another name.
     */
    public static Animator scaleAnimator(float a1, float a2, float b1, float b2, long duration, Interpolator interpolator) {
        return scaleAnimator("scale", a1, a2, b1, b2, duration, interpolator);
    }

    /**
     * x runs from a1 to a2 and y from b1 to b2, both driven by PointFEvaluator, which hands back
     * one reused PointF per frame.
     */
    public static Animator scaleAnimator(String name, float a1, float a2, float b1, float b2, long duration, Interpolator interpolator) {
        ObjectAnimator animator = AnimatorBuilder.createObjectAnimator(name, duration, interpolator);
        animator.setObjectValues(new PointF(a1, b1), new PointF(a2, b2));
        animator.setEvaluator(new PointFEvaluator());
        return animator;
    }

    public static Animator positionAnimator(com.didi.map.outer.model.LatLng a, com.didi.map.outer.model.LatLng b, long duration,
                                            Interpolator interpolator) {
        return positionAnimator("position", a, b, duration, interpolator);
    }

    public static Animator positionAnimator(String name, com.didi.map.outer.model.LatLng a, com.didi.map.outer.model.LatLng b, long duration,
                                            Interpolator interpolator) {
        ObjectAnimator animator = AnimatorBuilder.createObjectAnimator(name, duration, interpolator);
        // LatLng endpoints need LatLngEvaluator, because ObjectAnimator cannot interpolate
        // arbitrary objects by itself.
        animator.setObjectValues(a, b);
        animator.setEvaluator(new LatLngEvaluator());
        return animator;
    }

    /**
     * No target is set here, so the animator drives the named property only once the caller
     * supplies one. Example: a duration of 0 or -5 becomes 1500 ms, while 300 stays 300.
     */
    private static ObjectAnimator createObjectAnimator(String name, long duration, Interpolator interpolator) {
        ObjectAnimator animator = new ObjectAnimator();
        animator.setInterpolator(interpolator);
        animator.setDuration(duration <= 0 ? 1500 : duration);
        animator.setPropertyName(name);
        return animator;
    }

    public static Animator floatAnimator(String name, float a, float b, long duration, Interpolator interpolator) {
        ObjectAnimator animator = createObjectAnimator(name, duration, interpolator);
        // Float values use ObjectAnimator's built-in float evaluation, so no evaluator is set.
        animator.setFloatValues(a, b);
        return animator;
    }
}
