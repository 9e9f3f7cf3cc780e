// Stand-in for the DiDi map/navigation SDK class NaviListener (maker SDK, not in the tree).
package com.didi.navi.outer.callback;

public class NaviListener {

}
