// Stand-in for the DiDi map/navigation SDK class MarkerControl (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class MarkerControl {

}
