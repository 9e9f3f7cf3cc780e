// Stand-in for the DiDi map/navigation SDK class NaviMissionListener (maker SDK, not in the tree).
package com.didi.navi.outer.navigation;

public class NaviMissionListener {
    public static class Button {
        public String buttonPicUrl;
        public String buttonTitle;
        public Object buttonType;
        public Object buttonValue;
    }
    public static class NaviMissionInfo {
        public Object buttonList;
        public Object missionId;
        public Object missionPos;
        public String missionTitle;
        public String missionTitlePicUrl;
        public int missionType;
    }
}
