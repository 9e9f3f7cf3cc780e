// Stand-in for the DiDi map/navigation SDK class OnMapScaleChangedListener (maker SDK, not in the tree).
package com.didi.map.core.base;

public interface OnMapScaleChangedListener {
    Object ScaleChangedType = null;
    Object onScaleChanged(com.didi.map.core.base.OnMapScaleChangedListener.ScaleChangedType p0);
    public static class ScaleChangedType {

    }
}
