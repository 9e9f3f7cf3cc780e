// Stand-in for the maker's map/navigation SDK class CrossingPicDrawable (maker SDK, not in the tree).
package com.didi.hawiinav.core.model;

public class CrossingPicDrawable {

}
