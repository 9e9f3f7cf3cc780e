// Stand-in for the maker's map SDK overlay with map-event hooks (maker SDK, not in the tree).
package com.didi.map.alpha.adapt;

import com.didi.map.core.base.OnMapScaleChangedListener;

import javax.microedition.khronos.opengles.GL10;

public class BaseOverlay extends Overlay {
    @Override
    public void destroy() { }
    @Override
    public void draw(GL10 gl) { }
    public boolean isTouchable() { return false; }
    public boolean onFingerUp(float x, float y) { return false; }
    public void onMapMoveStart() { }
    public void onMoveAnimation(double alpha) { }
    public void onScaleChanged(OnMapScaleChangedListener.ScaleChangedType type) { }
    public void refresh() { }
    public void remove() { }
}
