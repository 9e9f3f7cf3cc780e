// Stand-in for the maker's map/navigation SDK class ElementCollection (maker SDK, not in the tree).
package com.didi.map.core.overlay;

public class ElementCollection {
    public int getCount() { return 0; }
    public com.didi.map.core.overlay.MapElement getElement(int p0) { return null; }
}
