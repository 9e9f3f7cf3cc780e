// Stand-in for the DiDi map/navigation SDK class OnMapReadyCallback (maker SDK, not in the tree).
package com.didi.common.map;

public interface OnMapReadyCallback {

}
