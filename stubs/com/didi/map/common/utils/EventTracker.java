// Stand-in for the DiDi map/navigation SDK class EventTracker (maker SDK, not in the tree).
package com.didi.map.common.utils;

public class EventTracker {

}
