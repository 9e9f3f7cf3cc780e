// Stand-in for the maker's map/navigation SDK class OnMapModeListener (maker SDK, not in the tree).
package com.didi.map.core.base.impl;

public class OnMapModeListener {

}
