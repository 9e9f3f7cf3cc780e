// Stand-in for the DiDi map/navigation SDK class NavEventListener (maker SDK, not in the tree).
package com.didi.navi.outer.navigation;

public class NavEventListener {

}
