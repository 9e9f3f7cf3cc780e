// Stand-in for the maker's map/navigation SDK class MapComponent (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public interface MapComponent {
    /** The size of the map view the component sits on. */
    void setScreenSize(int width, int height);

}
