// Stand-in for the DiDi map/navigation SDK class g (maker SDK, not in the tree).
package com.didi.map.outer.map;

public class g {

}
