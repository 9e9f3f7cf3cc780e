// Stand-in for the maker's map/navigation SDK class MapAnimationListener (maker SDK, not in the tree).
package com.didi.map.core.base;

public interface MapAnimationListener {
    void onMoveAnimation(double fraction);


}
