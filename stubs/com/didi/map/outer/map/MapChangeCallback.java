// Stand-in for the maker's map SDK interface MapChangeCallback (maker SDK, not in the tree): told when the map changes.
package com.didi.map.outer.map;

public interface MapChangeCallback {
}
