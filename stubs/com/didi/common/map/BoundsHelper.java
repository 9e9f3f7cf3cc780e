// Stand-in for the DiDi map/navigation SDK class BoundsHelper (maker SDK, not in the tree).
package com.didi.common.map;

public class BoundsHelper {

}
