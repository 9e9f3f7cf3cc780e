// Stand-in for the DiDi map/navigation SDK class TrafficEventObserver (maker SDK, not in the tree).
package com.didi.map.common;

public class TrafficEventObserver {

}
