// Stand-in for the maker's map engine alpha animation (maker SDK, not in the tree).
package com.didi.map.core.animation;

import com.didi.map.core.point.GeoPoint;

public class MapAlphaAnimation extends MapAnimation {
    private final float fromAlpha;
    private final float toAlpha;

    public MapAlphaAnimation(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    @Override
    protected void applyEnd(GeoPoint to) {
        if (propertyListener != null) {
            propertyListener.setRatio(1f);
            propertyListener.setAlpha(toAlpha);
        }
    }
}
