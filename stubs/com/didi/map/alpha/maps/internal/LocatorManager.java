// Stand-in for the maker's map SDK class LocatorManager (maker SDK, not in the tree): owns the my-location locator of one map.
package com.didi.map.alpha.maps.internal;

public class LocatorManager {
    final com.didi.map.outer.model.Locator locator;

    public LocatorManager(com.didi.map.outer.map.DidiMap map) { locator = new com.didi.map.outer.model.Locator(map); }
}
