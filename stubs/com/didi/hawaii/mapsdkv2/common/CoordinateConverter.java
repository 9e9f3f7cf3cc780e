// Stand-in for the DiDi map/navigation SDK class CoordinateConverter (maker SDK, not in the tree).
package com.didi.hawaii.mapsdkv2.common;

public class CoordinateConverter {

}
