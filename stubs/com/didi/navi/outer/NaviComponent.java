// Stand-in for the maker's map/navigation SDK class NaviComponent (maker SDK, not in the tree).
package com.didi.navi.outer;

public interface NaviComponent {

}
