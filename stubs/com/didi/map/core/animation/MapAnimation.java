// Stand-in for the DiDi map/navigation SDK class MapAnimation (maker SDK, not in the tree).
package com.didi.map.core.animation;

public class MapAnimation {

}
