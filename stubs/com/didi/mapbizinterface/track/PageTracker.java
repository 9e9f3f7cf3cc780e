// Stand-in for the DiDi map/navigation SDK class PageTracker (maker SDK, not in the tree).
package com.didi.mapbizinterface.track;

public class PageTracker {

}
