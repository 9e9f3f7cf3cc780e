/*
 * Groups wrapper animations: each added child is kept in a local list, and its engine animation is
 * also added to the MapAnimationSet built in the constructor, so that one engine object drives
 * every linked child.
 */
package com.didi.map.outer.model.animation;

import java.util.ArrayList;
import java.util.List;

public class AnimationSet2 extends BaseAnimation {

    private List<BaseAnimation> animations = new ArrayList<BaseAnimation>();
    private boolean sequential = true;

    public AnimationSet2(boolean shareInterpolator) {
        super();
        // The constructor flag is stored as sequential and is also passed unchanged to
        // MapAnimationSet.
        this.sequential = shareInterpolator;
        if (this.animation == null) {
            animation = new com.didi.map.core.animation.MapAnimationSet(shareInterpolator);
        }
    }

    public List<BaseAnimation> getAnimations() {
        return animations;
    }

    public boolean isSequential() {
        return sequential;
    }

    @Override
    public void setDuration(long durationMillis) {
        super.setDuration(durationMillis);
        if (animation == null) {
            return;
        }
        animation.setDuration(durationMillis);
    }

    /**
     * The child goes into the list before any check, so null or engine-less children still show up
     * in getAnimations(); false means the child was not linked into the engine set.
     */
    public boolean addAnimation(BaseAnimation animation) {
        animations.add(animation);
        if (animation == null) {
            return false;
        }
        if (animation.animation == null) {
            return false;
        }
        if (this.animation == null) {
            return false;
        }
        ((com.didi.map.core.animation.MapAnimationSet) this.animation).addAnimation(animation.animation);
        return true;
    }

}
