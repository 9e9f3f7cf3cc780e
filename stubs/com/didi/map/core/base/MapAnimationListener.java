// Stand-in for the DiDi map/navigation SDK class MapAnimationListener (maker SDK, not in the tree).
package com.didi.map.core.base;

public interface MapAnimationListener {

}
