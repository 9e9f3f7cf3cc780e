// Stand-in for the DiDi map/navigation SDK class MapLog (maker SDK, not in the tree).
package com.didi.map;

public class MapLog {

}
