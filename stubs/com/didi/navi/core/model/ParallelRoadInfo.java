// Stand-in for the DiDi map/navigation SDK class ParallelRoadInfo (maker SDK, not in the tree).
package com.didi.navi.core.model;

public class ParallelRoadInfo {

}
