// Stand-in for the maker's map/navigation SDK class LocatorManager (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class LocatorManager {

}
