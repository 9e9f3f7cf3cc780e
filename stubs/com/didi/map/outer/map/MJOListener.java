// Stand-in for the maker's map SDK interface MJOListener (maker SDK, not in the tree): listener of the engine's MJO (junction view) layer.
package com.didi.map.outer.map;

public interface MJOListener {
}
