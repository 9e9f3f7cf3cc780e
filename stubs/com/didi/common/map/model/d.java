// Stand-in for the DiDi map/navigation SDK class d (maker SDK, not in the tree).
package com.didi.common.map.model;

public class d {

}
