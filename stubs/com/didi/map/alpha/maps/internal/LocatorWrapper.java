// Stand-in for the maker's map/navigation SDK class LocatorWrapper (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class LocatorWrapper {
    public com.didi.map.outer.model.Locator getLocator() { return null; }
}
