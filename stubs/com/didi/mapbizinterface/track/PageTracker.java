// Stand-in for the maker's map/navigation SDK class PageTracker (maker SDK, not in the tree).
package com.didi.mapbizinterface.track;

public class PageTracker {

}
