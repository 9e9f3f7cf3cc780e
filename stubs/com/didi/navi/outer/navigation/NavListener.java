// Stand-in for the DiDi map/navigation SDK class NavListener (maker SDK, not in the tree).
package com.didi.navi.outer.navigation;

public class NavListener {
    public int index;
    public Object point;
}
