// Stand-in for the DiDi map/navigation SDK class a_2 (maker SDK, not in the tree).
package com.didi.common.map.model;

public class a_2 {

}
