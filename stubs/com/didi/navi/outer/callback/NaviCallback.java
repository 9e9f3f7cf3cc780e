// Stand-in for the maker's map/navigation SDK class NaviCallback (maker SDK, not in the tree).
package com.didi.navi.outer.callback;

public class NaviCallback {

}
