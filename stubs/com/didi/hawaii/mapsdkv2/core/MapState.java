// Stand-in for the DiDi map engine V2's MapState (maker SDK, not in the tree): a camera state
// (centre, level, rotation, overlook).
package com.didi.hawaii.mapsdkv2.core;

import com.didi.map.outer.model.LatLng;

public class MapState {
    private LatLng center;
    private float level;
    private float rotate;
    private float overlook;

    public MapState(LatLng center, float level, float rotate, float overlook) {
        set(center, level, rotate, overlook);
    }

    public void set(LatLng center, float level, float rotate, float overlook) {
        this.center = center == null ? null : new LatLng(center);
        this.level = level;
        this.rotate = rotate;
        this.overlook = overlook;
    }

    public LatLng getCenter() { return center; }
    public float getLevel() { return level; }
    public float getRotate() { return rotate; }
    public float getOverlook() { return overlook; }
}
