// Stand-in for the DiDi map/navigation SDK class NaviComponent (maker SDK, not in the tree).
package com.didi.navi.outer;

public interface NaviComponent {

}
