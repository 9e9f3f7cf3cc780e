// Stand-in for the maker's map/navigation SDK class NaviListener (maker SDK, not in the tree).
package com.didi.navi.outer.callback;

public class NaviListener {

}
