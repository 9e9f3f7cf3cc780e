// Stand-in for the DiDi map/navigation SDK class ResultTracker (maker SDK, not in the tree).
package com.didi.hawaii.utils;

public class ResultTracker {

}
