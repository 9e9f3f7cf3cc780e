// Stand-in for the maker's map engine animation set (maker SDK, not in the tree): its animations
// run together, each to its end.
package com.didi.map.core.animation;

import com.didi.map.core.point.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapAnimationSet extends MapAnimation {
    private final boolean shareInterpolator;
    private final List<MapAnimation> animations = new ArrayList<>();

    public MapAnimationSet(boolean shareInterpolator) {
        this.shareInterpolator = shareInterpolator;
    }

    public boolean addAnimation(MapAnimation animation) {
        return animation != null && animations.add(animation);
    }

    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
        for (MapAnimation a : animations) a.setDuration(duration);
    }

    @Override
    public void setAnimationProperty(SetAnimatePropertyListener listener) {
        super.setAnimationProperty(listener);
        for (MapAnimation a : animations) a.setAnimationProperty(listener);
    }

    @Override
    protected void applyEnd(GeoPoint to) {
        for (MapAnimation a : animations) a.startAnimation(null, to);
    }
}
