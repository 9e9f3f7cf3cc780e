// Stand-in for the maker's map/navigation SDK class MapEvent (maker SDK, not in the tree).
package com.didi.map.core.base.impl;

public class MapEvent {

}
