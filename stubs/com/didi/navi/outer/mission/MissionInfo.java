// Stand-in for the maker's map/navigation SDK class MissionInfo (maker SDK, not in the tree).
package com.didi.navi.outer.mission;

public class MissionInfo {
    public static class Mission {

    }
}
