// Stand-in for the DiDi map/navigation SDK class e (maker SDK, not in the tree).
package com.didi.common.map;

public class e {

}
