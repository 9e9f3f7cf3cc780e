// Stand-in for the maker's map/navigation SDK class NavSpeedInfo (maker SDK, not in the tree).
package com.didi.navi.core.model;

public class NavSpeedInfo {

}
