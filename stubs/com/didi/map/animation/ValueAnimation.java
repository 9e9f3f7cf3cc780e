// Stand-in for the maker's map/navigation SDK class ValueAnimation (maker SDK, not in the tree).
package com.didi.map.animation;

public class ValueAnimation {

}
