// Stand-in for the maker's map engine rotate animation (maker SDK, not in the tree).
package com.didi.map.core.animation;

import com.didi.map.core.point.GeoPoint;

public class MapRotateAnimation extends MapAnimation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float pivotX;
    private final float pivotY;
    private final float depth;

    public MapRotateAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY, float depth) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.depth = depth;
    }

    @Override
    protected void applyEnd(GeoPoint to) {
        if (propertyListener != null) {
            propertyListener.setRatio(1f);
            propertyListener.setRotate(fromDegrees, toDegrees, pivotX, pivotY);
        }
    }
}
