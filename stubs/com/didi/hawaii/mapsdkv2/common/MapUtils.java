// Stand-in for the DiDi map/navigation SDK class MapUtils (maker SDK, not in the tree).
package com.didi.hawaii.mapsdkv2.common;

public class MapUtils {

}
