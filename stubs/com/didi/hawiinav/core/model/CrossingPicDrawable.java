// Stand-in for the DiDi map/navigation SDK class CrossingPicDrawable (maker SDK, not in the tree).
package com.didi.hawiinav.core.model;

public class CrossingPicDrawable {

}
