// Stand-in for the maker's map engine scale listener (maker SDK, not in the tree).
package com.didi.map.core.base;

public interface OnMapScaleChangedListener {
    void onScaleChanged(ScaleChangedType type);

    enum ScaleChangedType {
        NO_CHANGED,
        SCALE_CHANGED,
        SCALE_LEVEL_CHANGED
    }
}
