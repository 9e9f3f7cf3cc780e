// Stand-in for the maker's map/navigation SDK class OnMapMoveListener (maker SDK, not in the tree).
package com.didi.map.core.base;

public interface OnMapMoveListener {
    void onMapMoveStart();


}
