// Stand-in for the maker's map SDK interface LocationSource2 (maker SDK, not in the tree): where the
// map's my-location layer gets its locations from.
package com.didi.map.outer.map;

public interface LocationSource2 {
    void activate(OnLocationChangedListener listener);
    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(android.location.Location location);
    }
}
