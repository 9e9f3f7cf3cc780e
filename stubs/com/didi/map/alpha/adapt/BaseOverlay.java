// Stand-in for the DiDi map/navigation SDK class BaseOverlay (maker SDK, not in the tree).
package com.didi.map.alpha.adapt;

public class BaseOverlay {
    public Object destroy() { return null; }
    public Object draw(javax.microedition.khronos.opengles.GL10 p0) { return null; }
    public Object isTouchable() { return null; }
    public Object onFingerUp(float p0, float p1) { return null; }
    public Object onMapMoveStart() { return null; }
    public Object onMoveAnimation(double p0) { return null; }
    public Object onScaleChanged(com.didi.map.core.base.OnMapScaleChangedListener.ScaleChangedType p0) { return null; }
    public Object refresh() { return null; }
    public Object remove() { return null; }
}
