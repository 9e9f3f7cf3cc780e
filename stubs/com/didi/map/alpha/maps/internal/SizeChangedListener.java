// Stand-in for the maker's map/navigation SDK class SizeChangedListener (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class SizeChangedListener {
    public Object onSizeChanged(int p0, int p1) { return null; }
}
