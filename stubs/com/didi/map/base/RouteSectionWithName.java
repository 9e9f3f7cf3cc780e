// Stand-in for the DiDi map/navigation SDK class RouteSectionWithName (maker SDK, not in the tree).
package com.didi.map.base;

public class RouteSectionWithName {

}
