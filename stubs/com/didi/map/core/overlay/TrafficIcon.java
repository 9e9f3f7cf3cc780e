// Stand-in for the maker's map/navigation SDK class TrafficIcon (maker SDK, not in the tree).
package com.didi.map.core.overlay;

public class TrafficIcon {
    public int getIconId() { return 0; }
}
