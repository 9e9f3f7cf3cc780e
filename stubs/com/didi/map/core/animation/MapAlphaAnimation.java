// Stand-in for the DiDi map/navigation SDK class MapAlphaAnimation (maker SDK, not in the tree).
package com.didi.map.core.animation;

public class MapAlphaAnimation {
    public Object setAnimationProperty(com.didi.map.core.animation.MapAnimation.SetAnimatePropertyListener p0) { return null; }
    public Object setDuration(long p0) { return null; }
    public Object startAnimation(Object p0, Object p1) { return null; }
    public Object stopAnimation() { return null; }
}
