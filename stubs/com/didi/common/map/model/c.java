// Stand-in for the DiDi map/navigation SDK class c (maker SDK, not in the tree).
package com.didi.common.map.model;

public class c {

}
