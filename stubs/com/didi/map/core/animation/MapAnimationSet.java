// Stand-in for the DiDi map/navigation SDK class MapAnimationSet (maker SDK, not in the tree).
package com.didi.map.core.animation;

public class MapAnimationSet {

}
