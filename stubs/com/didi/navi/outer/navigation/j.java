// Stand-in for the DiDi map/navigation SDK class j (maker SDK, not in the tree).
package com.didi.navi.outer.navigation;

public class j {

}
