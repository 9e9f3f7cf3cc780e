// Stand-in for the DiDi map/navigation SDK class HeatOverlay (maker SDK, not in the tree).
package com.didi.common.map.model;

public class HeatOverlay {

}
