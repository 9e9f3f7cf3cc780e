// Stand-in for the DiDi map/navigation SDK class MapProjection (maker SDK, not in the tree).
package com.didi.map.core.base.impl;

public class MapProjection {

}
