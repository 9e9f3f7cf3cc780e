// Stand-in for the maker's map/navigation SDK class NavArrivedEventBackInfo (maker SDK, not in the tree).
package com.didi.navi.core.model;

public class NavArrivedEventBackInfo {

}
