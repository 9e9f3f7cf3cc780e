// Stand-in for the DiDi map/navigation SDK class MapTask (maker SDK, not in the tree).
package com.didi.hawaii.task;

public class MapTask {

}
