// Stand-in for the DiDi map/navigation SDK class b (maker SDK, not in the tree).
package com.didi.navi.outer.a.a_2;

public class b {

}
