/*
 * Wraps an engine move to one target: the constructor converts the target LatLng to a GeoPoint
 * with MapUtil and builds a MapTranslateAnimation from it, and setDuration mirrors the duration
 * onto that engine animation.
 */
package com.didi.map.outer.model.animation;

import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.core.animation.MapTranslateAnimation;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

public class TranslateAnimation2 extends BaseAnimation {

    /**
     * Only the target is given to this class, so from stays null and getFrom() returns null.
     */
    private LatLng from = null;
    private LatLng to = null;

    public LatLng getFrom() {
        return from;
    }

    public LatLng getTo() {
        return to;
    }

    public TranslateAnimation2(LatLng toPoint) {
        super();
        this.to = toPoint;
        GeoPoint point = MapUtil.getGeoPointFromLatLng(toPoint);
        if (this.animation == null) {

            animation = new MapTranslateAnimation(point);
        }
    }

    @Override
    public void setDuration(long durationMillis) {
        super.setDuration(durationMillis);
        if (animation == null) {
            return;
        }
        animation.setDuration(durationMillis);
    }

}
