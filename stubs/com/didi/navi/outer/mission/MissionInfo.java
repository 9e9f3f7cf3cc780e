// Stand-in for the DiDi map/navigation SDK class MissionInfo (maker SDK, not in the tree).
package com.didi.navi.outer.mission;

public class MissionInfo {
    public static class Mission {

    }
}
