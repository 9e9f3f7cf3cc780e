// Stand-in for the maker's map engine listener told when the camera comes to rest (maker SDK, not in the tree).
package com.didi.map.core.base;

public interface OnMapStabledListener {
    void onStable();
}
