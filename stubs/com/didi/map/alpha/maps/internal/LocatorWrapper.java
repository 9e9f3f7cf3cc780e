// Stand-in for the maker's map SDK class LocatorWrapper (maker SDK, not in the tree): hands out the locator of a LocatorManager.
package com.didi.map.alpha.maps.internal;

public class LocatorWrapper {
    private final LocatorManager manager;

    public LocatorWrapper(LocatorManager manager) { this.manager = manager; }
    public com.didi.map.outer.model.Locator getLocator() { return manager.locator; }
}
