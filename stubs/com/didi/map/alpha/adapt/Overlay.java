// Stand-in for the DiDi map/navigation SDK class Overlay (maker SDK, not in the tree).
package com.didi.map.alpha.adapt;

public class Overlay {
    public boolean contains(float p0, float p1) { return false; }
    public Object destroy() { return null; }
    public Object draw(javax.microedition.khronos.opengles.GL10 p0) { return null; }
    public CharSequence getId() { return null; }
    public float getZIndex() { return 0; }
    public Object isClickable() { return null; }
    public Object isVisible() { return null; }
    public Object onInvisible() { return null; }
    public Object onViewSizeChanged() { return null; }
}
