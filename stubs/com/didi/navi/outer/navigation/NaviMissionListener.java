// Stand-in for the DiDi map/navigation SDK class NaviMissionListener (maker SDK, not in the tree).
package com.didi.navi.outer.navigation;

public class NaviMissionListener {
    public static class Button {
        public Object buttonPicUrl;
        public Object buttonTitle;
        public Object buttonType;
        public Object buttonValue;
    }
    public static class NaviMissionInfo {
        public Object buttonList;
        public Object missionId;
        public Object missionPos;
        public Object missionTitle;
        public Object missionTitlePicUrl;
        public Object missionType;
    }
}
