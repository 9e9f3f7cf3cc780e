// Stand-in for the DiDi map/navigation SDK class MapAnimation (maker SDK, not in the tree).
package com.didi.map.core.animation;

public class MapAnimation {
    public Object setDuration(long p0) { return null; }
    public static class SetAnimatePropertyListener {
        public Object setAlpha(float p0) { return null; }
        public Object setPosition(int p0, int p1) { return null; }
        public Object setRatio(float p0) { return null; }
        public Object setRotate(float p0, float p1, float p2, float p3) { return null; }
        public Object setScale(float p0, float p1) { return null; }
    }
}
