// Stand-in for the maker's map engine translate animation (maker SDK, not in the tree): moves to a
// map point given in microdegrees.
package com.didi.map.core.animation;

import com.didi.map.core.point.GeoPoint;

public class MapTranslateAnimation extends MapAnimation {
    private final GeoPoint target;

    public MapTranslateAnimation(GeoPoint target) {
        this.target = target;
    }

    @Override
    protected void applyEnd(GeoPoint to) {
        GeoPoint end = to != null ? to : target;
        if (propertyListener != null && end != null) {
            propertyListener.setRatio(1f);
            propertyListener.setPosition(end.getLatitudeE6(), end.getLongitudeE6());
        }
    }
}
